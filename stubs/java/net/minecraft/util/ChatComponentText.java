/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Formatted text joins raw texts; Minecraft also adds each part's style codes and resets.
 */
public class ChatComponentText implements IChatComponent {
    public final String text;
    public ChatStyle style = new ChatStyle();
    public final List<IChatComponent> siblings = new ArrayList<IChatComponent>();

    public ChatComponentText(String text) {
        this.text = text;
    }

    public IChatComponent func_150255_a(ChatStyle style) {
        this.style = style;
        return this;
    }

    public IChatComponent func_150257_a(IChatComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String func_150254_d() {
        StringBuilder builder = new StringBuilder(text);
        for (IChatComponent sibling : siblings) {
            builder.append(sibling.func_150254_d());
        }
        return builder.toString();
    }
}
