/*
 * Static drawing helpers for the overlay that wrap the game's rectangle, text and texture calls.
 * The text helpers return without drawing when the font or text is null, and trim returns an empty
 * string in that case. playerHead skips on a null skin and swallows rendering exceptions.
 */
package com.cyvelia.lazystats;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public final class RenderUtils {
    private RenderUtils() {
    }

    public static void rect(int left, int top, int right, int bottom, int color) {
        Gui.func_73734_a(left, top, right, bottom, color);
    }

    public static void text(FontRenderer font, String text, int x, int y, int color) {
        if (font == null || text == null) {
            return;
        }
        font.func_175063_a(text, x, y, color);
    }

    public static void rightText(FontRenderer font, String text, int right, int y, int color) {
        if (font == null || text == null) {
            return;
        }
        // Right-aligns by subtracting the text's pixel width: text 30 px wide with right=100
        // starts at x=70.
        font.func_175063_a(text, right - font.func_78256_a(text), y, color);
    }

    public static void centeredText(FontRenderer font, String text, int centerX, int y, int color) {
        if (font == null || text == null || text.isEmpty()) {
            return;
        }
        // Integer halving rounds down: text 31 px wide centered at 50 starts at 50 - 15 = 35.
        font.func_175063_a(text, centerX - font.func_78256_a(text) / 2, y, color);
    }

    /**
     * Returns the text unchanged if it fits in width pixels, otherwise the font's cut to that
     * width; a negative width is clamped to 0.
     */
    public static String trim(FontRenderer font, String text, int width) {
        if (font == null || text == null) {
            return "";
        }
        if (font.func_78256_a(text) <= width) {
            return text;
        }
        return font.func_78269_a(text, Math.max(0, width));
    }

    public static void playerHead(Minecraft mc, ResourceLocation skin, int x, int y) {
        if (mc == null || skin == null) {
            return;
        }

        try {
            // Resets the color to opaque white so a tint left by earlier drawing does not color
            // the head.
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            mc.func_110434_K().func_110577_a(skin);
            // Draws the 8x8 region at (8,8) of a 64x64 skin texture, then the 8x8 region at (40,8)
            // on top of it at the same spot.
            Gui.func_152125_a(x, y, 8.0F, 8.0F, 8, 8, 8, 8, 64.0F, 64.0F);
            Gui.func_152125_a(x, y, 40.0F, 8.0F, 8, 8, 8, 8, 64.0F, 64.0F);
        } catch (Exception ignored) {
        }
    }
}
