/*
 * Maps a player's name display and scoreboard team to one of eight Bed Wars team colours, or
 * UNKNOWN. Each constant carries a sort position, a one-letter prefix, a chat formatting and an
 * RGB value. The main from method tries sources in a fixed order and returns the first one that is
 * not UNKNOWN: visible text before the player name, then team.func_178775_l(), then codes in
 * team.func_96668_e(), then the team's name strings, then codes in the display name, and finally
 * words in the display name. An earlier source therefore wins even when a later one disagrees.
 */
package com.cyvelia.lazystats;

import java.util.Locale;

import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.EnumChatFormatting;

public enum BedWarsTeam
{
    RED(0, "R", EnumChatFormatting.RED, 0xFF5555),
    BLUE(1, "B", EnumChatFormatting.BLUE, 0x5555FF),
    GREEN(2, "G", EnumChatFormatting.GREEN, 0x55FF55),
    YELLOW(3, "Y", EnumChatFormatting.YELLOW, 0xFFFF55),
    AQUA(4, "A", EnumChatFormatting.AQUA, 0x55FFFF),
    WHITE(5, "W", EnumChatFormatting.WHITE, 0xFFFFFF),
    PINK(6, "P", EnumChatFormatting.LIGHT_PURPLE, 0xFF55FF),
    /**
     * Prefix "S", since "G" is GREEN's; a lone "S" parses as GRAY.
     */
    GRAY(7, "S", EnumChatFormatting.GRAY, 0xAAAAAA),
    /**
     * Sort order 99 is above every real team's 0 to 7.
     */
    UNKNOWN(99, "", EnumChatFormatting.WHITE, 0xFFFFFF);

    private final int sortOrder;
    private final String prefix;
    private final EnumChatFormatting formatting;
    private final int rgb;

    BedWarsTeam(int sortOrder, String prefix, EnumChatFormatting formatting, int rgb)
    {
        this.sortOrder = sortOrder;
        this.prefix = prefix;
        this.formatting = formatting;
        this.rgb = rgb;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public EnumChatFormatting getFormatting()
    {
        return formatting;
    }

    public int getRgb()
    {
        return rgb;
    }

    /**
     * Passes no clean name, so fromVisibleMarker searches the whole stripped display text.
     */
    public static BedWarsTeam from(ScorePlayerTeam team, String formattedDisplayName)
    {
        return from(team, formattedDisplayName, null);
    }

    /**
     * The team may be null, in which case only the display-name sources are tried. Example:
     * "§c[MVP+] Steve" with cleanName "Steve" gives the marker "[MVP+]", which matches no word and
     * is empty once the rank is removed. With a null team, the §c code in the display name then
     * gives RED.
     */
    public static BedWarsTeam from(ScorePlayerTeam team, String formattedDisplayName, String cleanName)
    {
        BedWarsTeam byVisibleMarker = fromVisibleMarker(formattedDisplayName, cleanName);
        if (byVisibleMarker != UNKNOWN)
        {
            return byVisibleMarker;
        }

        if (team != null)
        {
            BedWarsTeam byFormat = fromFormatting(team.func_178775_l());
            if (byFormat != UNKNOWN)
            {
                return byFormat;
            }

            BedWarsTeam byPrefix = fromFormattingCode(team.func_96668_e());
            if (byPrefix != UNKNOWN)
            {
                return byPrefix;
            }

            BedWarsTeam byName = fromText(team.func_96661_b() + " " + team.func_96669_c() + " " + team.func_96668_e());
            if (byName != UNKNOWN)
            {
                return byName;
            }
        }

        BedWarsTeam byDisplayColor = fromFormattingCode(formattedDisplayName);
        if (byDisplayColor != UNKNOWN)
        {
            return byDisplayColor;
        }

        return fromText(formattedDisplayName);
    }

    /**
     * Dark and light variants fold into one team, and GOLD counts as YELLOW. Every other value,
     * including null, gives UNKNOWN.
     */
    public static BedWarsTeam fromFormatting(EnumChatFormatting formatting)
    {
        if (formatting == null)
        {
            return UNKNOWN;
        }

        switch (formatting)
        {
            case RED:
            case DARK_RED:
                return RED;
            case BLUE:
            case DARK_BLUE:
                return BLUE;
            case GREEN:
            case DARK_GREEN:
                return GREEN;
            case YELLOW:
            case GOLD:
                return YELLOW;
            case AQUA:
            case DARK_AQUA:
                return AQUA;
            case WHITE:
                return WHITE;
            case LIGHT_PURPLE:
            case DARK_PURPLE:
                return PINK;
            case GRAY:
            case DARK_GRAY:
                return GRAY;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Scans for the section-sign character and reads the code after it. The loop stops one short
     * of the end, so a trailing lone section sign is ignored. Codes are lowercased, and the first
     * code that names a colour wins. Codes not listed, such as 'l' or '0', are skipped and the
     * scan goes on, so "§l§9B" gives BLUE.
     */
    private static BedWarsTeam fromFormattingCode(String value)
    {
        if (value == null)
        {
            return UNKNOWN;
        }

        for (int i = 0; i < value.length() - 1; i++)
        {
            if (value.charAt(i) == '\u00a7')
            {
                char code = Character.toLowerCase(value.charAt(i + 1));
                switch (code)
                {
                    case '4':
                    case 'c':
                        return RED;
                    case '9':
                    case '1':
                        return BLUE;
                    case 'a':
                    case '2':
                        return GREEN;
                    case 'e':
                    case '6':
                        return YELLOW;
                    case 'b':
                    case '3':
                        return AQUA;
                    case 'f':
                        return WHITE;
                    case 'd':
                    case '5':
                        return PINK;
                    case '7':
                    case '8':
                        return GRAY;
                    default:
                        break;
                }
            }
        }

        return UNKNOWN;
    }

    /**
     * Tests colours in a fixed order and the first match wins, so "green red" gives RED because
     * red is tested first. A leading single letter followed by a space also counts, matching the
     * enum prefixes: "b steve" gives BLUE and "s steve" gives GRAY.
     */
    private static BedWarsTeam fromText(String value)
    {
        if (value == null)
        {
            return UNKNOWN;
        }

        String lower = EnumChatFormatting.func_110646_a(value).toLowerCase(Locale.ROOT).trim();
        if (lower.startsWith("r ") || lower.contains("red"))
        {
            return RED;
        }
        else if (lower.startsWith("b ") || lower.contains("blue"))
        {
            return BLUE;
        }
        else if (lower.startsWith("g ") || lower.contains("green"))
        {
            return GREEN;
        }
        else if (lower.startsWith("y ") || lower.contains("yellow"))
        {
            return YELLOW;
        }
        else if (lower.startsWith("a ") || lower.contains("aqua"))
        {
            return AQUA;
        }
        else if (lower.startsWith("w ") || lower.contains("white"))
        {
            return WHITE;
        }
        else if (lower.startsWith("p ") || lower.contains("pink"))
        {
            return PINK;
        }
        else if (lower.startsWith("s ") || lower.contains("gray") || lower.contains("grey"))
        {
            return GRAY;
        }

        return UNKNOWN;
    }

    /**
     * Takes as the marker the text before the first case-insensitive occurrence of cleanName.
     * Example: "[VIP] R Steve" with cleanName "Steve" gives the prefix "[VIP] R". fromText finds
     * nothing there, removing the bracketed rank leaves "R", and fromMarkerToken maps that to RED.
     */
    private static BedWarsTeam fromVisibleMarker(String formattedDisplayName, String cleanName)
    {
        if (formattedDisplayName == null)
        {
            return UNKNOWN;
        }

        String cleanDisplay = EnumChatFormatting.func_110646_a(formattedDisplayName);
        if (cleanDisplay == null)
        {
            return UNKNOWN;
        }

        // Use the text before the player name as the marker, if the name can be found.
        String prefix = "";
        if (cleanName != null && !cleanName.isEmpty())
        {
            int nameIndex = cleanDisplay.toLowerCase(Locale.ROOT).indexOf(cleanName.toLowerCase(Locale.ROOT));
            // Index 0, meaning the name is at the very start, and -1, meaning not found, both
            // leave the prefix empty.
            if (nameIndex > 0)
            {
                prefix = cleanDisplay.substring(0, nameIndex).trim();
            }
        }

        // The fallback searches the whole stripped text, including the player's own name.
        if (prefix.isEmpty())
        {
            prefix = cleanDisplay.trim();
        }

        BedWarsTeam byWord = fromText(prefix);
        if (byWord != UNKNOWN)
        {
            return byWord;
        }

        // Each bracketed group becomes a space, so the words on either side stay separate tokens.
        String withoutRanks = prefix.replaceAll("\\[[^\\]]*\\]", " ").trim();
        if (withoutRanks.isEmpty())
        {
            return UNKNOWN;
        }

        String[] tokens = withoutRanks.split("\\s+");
        // Tokens are tried from last to first, so the token nearest the player name wins.
        for (int i = tokens.length - 1; i >= 0; i--)
        {
            BedWarsTeam byToken = fromMarkerToken(tokens[i]);
            if (byToken != UNKNOWN)
            {
                return byToken;
            }
        }

        return UNKNOWN;
    }

    /**
     * Non-letters are removed first, so "R:" or "(B)" still match. Unlike fromText's substring
     * test, full colour words must match exactly here. Any cleaned token longer than one letter
     * that is not a colour word gives UNKNOWN.
     */
    private static BedWarsTeam fromMarkerToken(String token)
    {
        if (token == null || token.isEmpty())
        {
            return UNKNOWN;
        }

        String cleaned = token.replaceAll("[^A-Za-z]", "");
        if (cleaned.isEmpty())
        {
            return UNKNOWN;
        }

        String lower = cleaned.toLowerCase(Locale.ROOT);
        if ("red".equals(lower))
        {
            return RED;
        }
        else if ("blue".equals(lower))
        {
            return BLUE;
        }
        else if ("green".equals(lower))
        {
            return GREEN;
        }
        else if ("yellow".equals(lower))
        {
            return YELLOW;
        }
        else if ("aqua".equals(lower))
        {
            return AQUA;
        }
        else if ("white".equals(lower))
        {
            return WHITE;
        }
        else if ("pink".equals(lower))
        {
            return PINK;
        }
        else if ("gray".equals(lower) || "grey".equals(lower))
        {
            return GRAY;
        }

        // Single-letter team markers; gray uses 'S' since 'G' is taken by green.
        if (cleaned.length() == 1)
        {
            switch (Character.toUpperCase(cleaned.charAt(0)))
            {
                case 'R':
                    return RED;
                case 'B':
                    return BLUE;
                case 'G':
                    return GREEN;
                case 'Y':
                    return YELLOW;
                case 'A':
                    return AQUA;
                case 'W':
                    return WHITE;
                case 'P':
                    return PINK;
                case 'S':
                    return GRAY;
                default:
                    return UNKNOWN;
            }
        }

        return UNKNOWN;
    }
}
