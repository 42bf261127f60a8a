package com.cyvelia.lazystats;

/**
 * Text and colour of the Stars column.
 */
public final class BedWarsPrestigeUtil {
    /**
     * One chat colour per prestige of 100 levels: gray below 100, then white, gold, aqua, dark
     * green, dark aqua, dark red, light purple, blue and dark purple. From 1000 on it is red.
     */
    private static final int[] PRESTIGE_RGB = {0xAAAAAA, 0xFFFFFF, 0xFFAA00, 0x55FFFF, 0x00AA00,
            0x00AAAA, 0xAA0000, 0xFF55FF, 0x5555FF, 0xAA00AA, 0xFF5555};

    private BedWarsPrestigeUtil() {
    }

    /**
     * For example, 312 gives "[312✫]".
     */
    public static String formatStars(int level) {
        return "[" + level + "\u272B]";
    }

    public static int prestigeRgb(int level) {
        return PRESTIGE_RGB[Math.min(Math.max(0, level) / 100, PRESTIGE_RGB.length - 1)];
    }
}
