/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.util;

import java.util.regex.Pattern;

/** The colours and styles LazyStats names; toString() is the section sign and the code. */
public enum EnumChatFormatting {
    DARK_BLUE('1'),
    DARK_GREEN('2'),
    DARK_AQUA('3'),
    DARK_RED('4'),
    DARK_PURPLE('5'),
    GOLD('6'),
    GRAY('7'),
    DARK_GRAY('8'),
    BLUE('9'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    YELLOW('e'),
    WHITE('f'),
    UNDERLINE('n');

    private static final Pattern CODE = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    /** The text without formatting codes; null stays null. */
    public static String func_110646_a(String text) {
        return text == null ? null : CODE.matcher(text).replaceAll("");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
