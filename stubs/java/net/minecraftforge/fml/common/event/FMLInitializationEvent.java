/* Stand-in for the Forge 1.8.9 API: only what LazyStats calls. */
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
