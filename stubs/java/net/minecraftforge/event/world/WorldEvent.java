/* Stand-in for the Forge 1.8.9 API: only what LazyStats calls. */
package net.minecraftforge.event.world;

import net.minecraftforge.fml.common.eventhandler.Event;

public class WorldEvent extends Event {
    public static class Unload extends WorldEvent {
    }
}
