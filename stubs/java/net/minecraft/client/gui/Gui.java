/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.gui;

/** Rectangles and textures are not drawn: there is no renderer. */
public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    public static void func_152125_a(int x, int y, float u, float v, int uWidth, int vHeight,
            int width, int height, float tileWidth, float tileHeight) {
    }
}
