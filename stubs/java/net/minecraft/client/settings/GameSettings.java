/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.settings;

public class GameSettings {
    /** The player-list (TAB) key. */
    public final KeyBinding field_74321_H = new KeyBinding();
}
