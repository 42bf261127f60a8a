/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** There is no renderer: binding a texture does nothing. */
public class TextureManager {
    public void func_110577_a(ResourceLocation location) {
    }
}
