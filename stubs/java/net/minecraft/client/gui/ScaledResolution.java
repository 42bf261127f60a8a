/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.gui;

public class ScaledResolution {
    private final int scaledWidth;

    public ScaledResolution(int scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public int func_78326_a() {
        return scaledWidth;
    }
}
