/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.util.EnumChatFormatting;

/**
 * Every character is CHAR_WIDTH wide and formatting codes take no room. Nothing is put on a
 * screen: each drawn string is recorded instead.
 */
public class FontRenderer {
    public static final int CHAR_WIDTH = 6;

    public final List<Drawn> drawn = new CopyOnWriteArrayList<Drawn>();

    public int func_175063_a(String text, float x, float y, int color) {
        drawn.add(new Drawn(text, x, y, color));
        return (int) x + func_78256_a(text);
    }

    public int func_78256_a(String text) {
        return text == null ? 0 : EnumChatFormatting.func_110646_a(text).length() * CHAR_WIDTH;
    }

    /** The longest start of the text that fits in the width, codes kept. */
    public String func_78269_a(String text, int width) {
        StringBuilder kept = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                kept.append(c).append(text.charAt(++i));
                continue;
            }
            used += CHAR_WIDTH;
            if (used > width) {
                break;
            }
            kept.append(c);
        }
        return kept.toString();
    }

    public static class Drawn {
        public final String text;
        public final float x;
        public final float y;
        public final int color;

        Drawn(String text, float x, float y, int color) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }
}
