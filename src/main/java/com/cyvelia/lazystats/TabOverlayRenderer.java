/*
 * Draws a stats table centred on the screen: an optional resource line, a header row, one row per
 * player with stats and tags read from StatsManager, and an optional personal-stats line. Column
 * layout comes from the parallel HEADERS and WIDTHS arrays, and each row moves a cursor left to
 * right by those widths. Cell colours come from threshold helpers, which turn cells grey for
 * loading, nicked or unavailable stats. When the screen is narrower than the table, a scale factor
 * below 1 is worked out and applied through GlStateManager before drawing.
 */
package com.cyvelia.lazystats;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;

public class TabOverlayRenderer {
    /**
     * HEADERS and WIDTHS must stay the same length and in the same order: drawHeaders indexes both
     * by i, and drawPlayerRow reads WIDTHS by fixed index 0 to 8.
     */
    private static final String[] HEADERS = {"Stars", "HP", "Name", "Finals", "F/D", "W/L", "BB/L", "Ping", "Tags"};
    /**
     * The widths add up to 492, and getTableWidth adds PADDING for a table width of 496.
     */
    private static final int[] WIDTHS = {58, 30, 138, 52, 44, 44, 48, 42, 36};
    private static final int PADDING = 4;
    private static final int ROW_HEIGHT = 10;
    private static final int HEADER_HEIGHT = 12;

    private static final int WHITE = 0xFFFFFF;
    private static final int GRAY = 0xAAAAAA;
    private static final int DARK_GRAY = 0x666666;
    private static final int GREEN = 0x55FF55;
    private static final int YELLOW = 0xFFFF55;
    private static final int ORANGE = 0xFFAA00;
    private static final int RED = 0xFF5555;
    private static final int AQUA = 0x55FFFF;

    public void render(ScaledResolution resolution, List<LazyTabPlayer> players, StatsManager statsManager, BedWarsDetector detector, Minecraft mc) {
        // Nothing is drawn without a resolution, client, font or manager; a null player list still
        // draws the headers, and a null detector just drops both info lines.
        if (resolution == null || mc == null || mc.field_71466_p == null || statsManager == null) return;
        FontRenderer font = mc.field_71466_p;
        int width = getTableWidth();
        int rowCount = players == null ? 0 : players.size();
        String resource = detector == null ? "" : detector.getResourceStatus(mc);
        String personal = detector == null ? "" : detector.getPersonalStats(mc);
        int topInfoHeight = resource.isEmpty() ? 0 : HEADER_HEIGHT;
        int personalHeight = personal.isEmpty() ? 0 : HEADER_HEIGHT;
        // With 16 players and no info lines, the height is 0 + 12 + 160 + 0 + 4 + 2 = 178.
        int height = topInfoHeight + HEADER_HEIGHT + rowCount * ROW_HEIGHT + personalHeight + PADDING + 2;
        int scaledWidth = resolution.func_78326_a();
        // The available width is the screen minus 20, but never less than 180, and scale is capped
        // at 1. A 400-wide screen gives 380 / 496 ≈ 0.766; a 600-wide screen gives 1.
        float scale = Math.min(1.0F, (float) Math.max(180, scaledWidth - 20) / width);

        GlStateManager.func_179094_E();
        if (scale < 1.0F) {
            GlStateManager.func_179109_b(scaledWidth / 2.0F, 0.0F, 0.0F);
            GlStateManager.func_179152_a(scale, scale, 1.0F);
            GlStateManager.func_179109_b(-scaledWidth / (2.0F * scale), 0.0F, 0.0F);
        }

        // Dividing by scale gives the screen width in drawing units, so centring still works: 400
        // / 0.766 ≈ 522, so x = 261 − 248 = 13.
        int drawScaledWidth = (int) (scaledWidth / scale);
        int x = drawScaledWidth / 2 - width / 2;
        int y = 10;
        // The backdrop reaches 3 pixels past the table on the left, right and top; its bottom is y
        // + height.
        RenderUtils.rect(x - 3, y - 3, x + width + 3, y + height, 0xAA000000);

        int cursorY = y;
        if (!resource.isEmpty()) {
            RenderUtils.centeredText(font, resource, x + width / 2, cursorY, AQUA);
            cursorY += topInfoHeight;
        }
        drawHeaders(font, x, cursorY);
        cursorY += HEADER_HEIGHT;
        if (players != null) {
            for (LazyTabPlayer player : players) {
                drawPlayerRow(mc, font, x, cursorY, player, statsManager.getStats(player), statsManager.getTags(player));
                cursorY += ROW_HEIGHT;
            }
        }
        if (!personal.isEmpty()) {
            // The two-pixel gap matches the + 2 in the height sum.
            cursorY += 2;
            RenderUtils.centeredText(font, personal, x + width / 2, cursorY, AQUA);
        }
        GlStateManager.func_179121_F();
    }

    private void drawHeaders(FontRenderer font, int x, int y) {
        RenderUtils.rect(x, y - 1, x + getTableWidth(), y + HEADER_HEIGHT - 2, 0x66000000);
        int cursorX = x + PADDING;
        for (int i = 0; i < HEADERS.length; i++) {
            RenderUtils.text(font, HEADERS[i], cursorX, y, WHITE);
            cursorX += WIDTHS[i];
            // Each separator sits PADDING pixels left of where the next column starts, and none is
            // drawn after the last column.
            if (i < HEADERS.length - 1) {
                RenderUtils.text(font, "|", cursorX - PADDING, y, DARK_GRAY);
            }
        }
    }

    private void drawPlayerRow(Minecraft mc, FontRenderer font, int x, int y, LazyTabPlayer player, BedWarsStats stats, TagResult tags) {
        int background = 0x44000000;
        // The team colour gets alpha 0x88 for a 2-pixel strip on the row's left edge, over a
        // fainter 0x44 background.
        int accent = 0x88000000 | player.getTeam().getRgb();
        RenderUtils.rect(x, y, x + getTableWidth(), y + ROW_HEIGHT - 1, background);
        RenderUtils.rect(x, y, x + 2, y + ROW_HEIGHT - 1, accent);

        int cursorX = x + PADDING;
        drawColumn(font, stats.getStarsText(), cursorX, y, WIDTHS[0], colorStars(stats), false);
        cursorX += WIDTHS[0];
        // Health is capped at 20 for display; a negative value means unknown and shows "-".
        String health = player.getHealth() < 0 ? "-" : Integer.toString(Math.min(20, player.getHealth()));
        drawColumn(font, health, cursorX, y, WIDTHS[1], colorHealth(player.getHealth()), false);
        cursorX += WIDTHS[1];
        drawName(mc, font, player, cursorX, y, WIDTHS[2]);
        cursorX += WIDTHS[2];
        drawColumn(font, stats.getFinalsText(), cursorX, y, WIDTHS[3], colorFinals(stats), true);
        cursorX += WIDTHS[3];
        drawColumn(font, stats.getFinalDeathText(), cursorX, y, WIDTHS[4], colorRatio(stats.getFinalDeathRatio(), stats), true);
        cursorX += WIDTHS[4];
        drawColumn(font, stats.getWinLossText(), cursorX, y, WIDTHS[5], colorRatio(stats.getWinLossRatio(), stats), true);
        cursorX += WIDTHS[5];
        drawColumn(font, stats.getBedsBrokenLossText(), cursorX, y, WIDTHS[6], colorRatio(stats.getBedsBrokenLossRatio(), stats), true);
        cursorX += WIDTHS[6];
        // A negative ping prints as 0, but colorPing still colours it grey.
        drawColumn(font, Integer.toString(Math.max(0, player.getPing())), cursorX, y, WIDTHS[7], colorPing(player.getPing()), true);
        cursorX += WIDTHS[7];
        drawColumn(font, tagText(tags), cursorX, y, WIDTHS[8], tagColor(tags), false);
    }

    private void drawName(Minecraft mc, FontRenderer font, LazyTabPlayer player, int x, int y, int width) {
        int textX = x;
        if (player.getSkinLocation() != null) {
            // The head takes 10 pixels, so the name shifts right and its trim width shrinks: 138 −
            // 10 − 4 = 124.
            RenderUtils.playerHead(mc, player.getSkinLocation(), x, y);
            textX += 10;
        }
        String name = player.getDisplayName();
        if (name == null || name.isEmpty()) {
            // Without a display name, the team formatting prefix is put in front of the clean
            // name.
            name = player.getTeam().getFormatting() + player.getCleanName();
        }
        name = RenderUtils.trim(font, name, width - (textX - x) - PADDING);
        RenderUtils.text(font, name, textX, y, WHITE);
    }

    private void drawColumn(FontRenderer font, String text, int x, int y, int width, int color, boolean rightAligned) {
        // Text is cut to the column width less PADDING; right-aligned text ends PADDING pixels
        // before the column's right edge.
        String trimmed = RenderUtils.trim(font, text, width - PADDING);
        if (rightAligned) {
            RenderUtils.rightText(font, trimmed, x + width - PADDING, y, color);
        } else {
            RenderUtils.text(font, trimmed, x, y, color);
        }
    }

    private String tagText(TagResult tags) {
        // Produces "S", "U", "S U" or an empty string.
        if (tags == null || tags.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        if (tags.isSeraphTagged()) builder.append("S");
        if (tags.isUrchinTagged()) {
            if (builder.length() > 0) builder.append(" ");
            builder.append("U");
        }
        return builder.toString();
    }

    private int tagColor(TagResult tags) {
        if (tags == null || tags.isEmpty()) return GRAY;
        // Both tags give red, Seraph only gives aqua, and Urchin only gives orange.
        if (tags.isSeraphTagged() && tags.isUrchinTagged()) return RED;
        return tags.isSeraphTagged() ? AQUA : ORANGE;
    }

    private int colorStars(BedWarsStats stats) {
        if (stats.isLoading() || stats.isUnavailable()) return GRAY;
        // Nicked players get one fixed colour; everyone else is coloured by star count through
        // BedWarsPrestigeUtil.
        if (stats.isNick()) return 0xFF55FF;
        return BedWarsPrestigeUtil.prestigeRgb(stats.getStars());
    }

    private int colorHealth(int health) {
        if (health < 0) return GRAY;
        // 6 or less is red, 7 to 12 is yellow, and 13 or more is green.
        if (health <= 6) return RED;
        if (health <= 12) return YELLOW;
        return GREEN;
    }

    private int colorFinals(BedWarsStats stats) {
        if (stats.isLoading() || stats.isNick() || stats.isUnavailable()) return GRAY;
        // 1000 or more finals is green, 200 to 999 is yellow, and fewer is white.
        if (stats.getFinals() >= 1000) return GREEN;
        if (stats.getFinals() >= 200) return YELLOW;
        return WHITE;
    }

    private int colorRatio(double value, BedWarsStats stats) {
        if (stats.isLoading() || stats.isNick() || stats.isUnavailable()) return GRAY;
        // 2.0 or more is green, 0.75 up to 2.0 is yellow, and lower is red; for example 1.2 is
        // yellow.
        if (value >= 2.0D) return GREEN;
        if (value >= 0.75D) return YELLOW;
        return RED;
    }

    private int colorPing(int ping) {
        // Below 100 is green, 100 to 219 is yellow, and 220 or more is red.
        if (ping < 0) return GRAY;
        if (ping < 100) return GREEN;
        if (ping < 220) return YELLOW;
        return RED;
    }

    private int getTableWidth() {
        // Starts at PADDING so the table keeps a left margin; the result is 496.
        int width = PADDING;
        for (int i = 0; i < WIDTHS.length; i++) {
            width += WIDTHS[i];
        }
        return width;
    }
}
