/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.util;

import net.minecraft.event.ClickEvent;
import net.minecraft.event.HoverEvent;

public class ChatStyle {
    public ClickEvent clickEvent;
    public HoverEvent hoverEvent;

    public ChatStyle func_150241_a(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
        return this;
    }

    public ChatStyle func_150209_a(HoverEvent hoverEvent) {
        this.hoverEvent = hoverEvent;
        return this;
    }
}
