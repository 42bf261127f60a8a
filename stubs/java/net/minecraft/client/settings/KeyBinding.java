/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.settings;

public class KeyBinding {
    public boolean pressed;

    public boolean func_151470_d() {
        return pressed;
    }
}
