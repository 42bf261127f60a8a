/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.event;

import net.minecraft.util.IChatComponent;

public class HoverEvent {
    public final Action action;
    public final IChatComponent value;

    public HoverEvent(Action action, IChatComponent value) {
        this.action = action;
        this.value = value;
    }

    public enum Action {
        SHOW_TEXT
    }
}
