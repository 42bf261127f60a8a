/*
 * Reads the client's scoreboard sidebar and decides from its text whether the player is in a
 * running Bed Wars round. It also pulls out resource-timer lines and personal-stat lines for
 * display. Each public method rebuilds the line list through getCleanSidebarLines, which yields
 * the objective title first and then one entry per score, each passed through
 * EnumChatFormatting.func_110646_a, trimmed and cut down to printable ASCII. isInBedWarsRound
 * first needs a Hypixel signal from isHypixel and then scores the lines with keyword tests. No
 * state is kept between calls.
 */
package com.cyvelia.lazystats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.EnumChatFormatting;

public class BedWarsDetector
{
    /**
     * Returns false at once when mc, mc.field_71441_e or mc.field_71439_g is null, or when
     * mc.func_71356_B() is true. A round is reported only when some line names Bed Wars, no line
     * carries a lobby keyword, and there is either a diamond or emerald line or at least two
     * team-status lines. Example: "BED WARS", "Red: 1", "Blue: 1" gives true through the two team
     * lines, and adding "Lobby: 3" turns it false.
     */
    public boolean isInBedWarsRound(Minecraft mc)
    {
        if (mc == null || mc.field_71441_e == null || mc.field_71439_g == null || mc.func_71356_B())
        {
            return false;
        }

        List<String> lines = getCleanSidebarLines(mc);
        if (!isHypixel(mc, lines))
        {
            return false;
        }

        boolean bedWarsTitle = false;
        boolean resourceTimer = false;
        int teamStatusLines = 0;
        boolean lobbyLike = false;

        for (String line : lines)
        {
            String lower = line.toLowerCase(Locale.ROOT);

            if (lower.contains("bed wars") || lower.contains("bedwars"))
            {
                bedWarsTitle = true;
            }

            if (lower.contains("diamond") || lower.contains("emerald"))
            {
                resourceTimer = true;
            }

            if (looksLikeTeamStatus(lower))
            {
                teamStatusLines++;
            }

            // Any one of these words marks a lobby or pre-game sidebar and vetoes the result,
            // whatever the other signals say.
            if (lower.contains("lobby")
                    || lower.contains("loot chest")
                    || lower.contains("coins:")
                    || lower.contains("players:")
                    || lower.contains("starting in"))
            {
                lobbyLike = true;
            }
        }

        return bedWarsTitle && !lobbyLike && (resourceTimer || teamStatusLines >= 2);
    }

    /**
     * Collects every sidebar line mentioning emerald or diamond, in sidebar order, joined by three
     * spaces, and returns an empty string when nothing matches or there is no sidebar. It does no
     * Hypixel or round check of its own.
     */
    public String getResourceStatus(Minecraft mc)
    {
        List<String> parts = new ArrayList<String>();
        for (String line : getCleanSidebarLines(mc))
        {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.contains("emerald") || lower.contains("diamond"))
            {
                parts.add(line);
            }
        }

        return join(parts, "   ");
    }

    /**
     * Keeps the last line seen for each prefix, so a repeated prefix overwrites the earlier one.
     * "final kills:" does not start with "kills:", so the branches never overlap. Output is kills,
     * finals, beds joined by one space, e.g. "Kills: 3 Final Kills: 1", or an empty string when
     * none match.
     */
    public String getPersonalStats(Minecraft mc)
    {
        String kills = "";
        String finals = "";
        String beds = "";

        for (String line : getCleanSidebarLines(mc))
        {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("kills:"))
            {
                kills = line;
            }
            else if (lower.startsWith("final kills:"))
            {
                finals = line;
            }
            else if (lower.startsWith("beds broken:"))
            {
                beds = line;
            }
        }

        List<String> parts = new ArrayList<String>();
        if (!kills.isEmpty())
        {
            parts.add(kills);
        }
        if (!finals.isEmpty())
        {
            parts.add(finals);
        }
        if (!beds.isEmpty())
        {
            parts.add(beds);
        }
        return join(parts, " ");
    }

    /**
     * Tries three signals and returns at the first match: the address in
     * func_147104_D().field_78845_b containing the Hypixel domain, the brand string from
     * mc.field_71439_g.func_142021_k(), then any sidebar line containing "hypixel". The lines come
     * from the caller, so no second scoreboard read happens.
     */
    private boolean isHypixel(Minecraft mc, List<String> lines)
    {
        ServerData data = mc.func_147104_D();
        if (data != null && data.field_78845_b != null)
        {
            if (data.field_78845_b.toLowerCase(Locale.ROOT).contains("hypixel.net"))
            {
                return true;
            }
        }

        String brand = mc.field_71439_g != null ? mc.field_71439_g.func_142021_k() : null;
        if (brand != null && brand.toLowerCase(Locale.ROOT).contains("hypixel"))
        {
            return true;
        }

        for (String line : lines)
        {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.contains("hypixel") || lower.contains("www.hypixel.net"))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Expects lowercased input and matches only a colour name plus colon at the very start, e.g.
     * "red: 12" but not "team red: 12". Both gray spellings count.
     */
    private boolean looksLikeTeamStatus(String lower)
    {
        return lower.startsWith("red:")
                || lower.startsWith("blue:")
                || lower.startsWith("green:")
                || lower.startsWith("yellow:")
                || lower.startsWith("aqua:")
                || lower.startsWith("white:")
                || lower.startsWith("pink:")
                || lower.startsWith("gray:")
                || lower.startsWith("grey:");
    }

    /**
     * Returns an empty list, never null, when mc, mc.field_71441_e, the scoreboard or the sidebar
     * objective is missing, so callers can loop without checks. Otherwise the title comes first,
     * then the scores in the order func_96534_i returns them.
     */
    private List<String> getCleanSidebarLines(Minecraft mc)
    {
        if (mc == null || mc.field_71441_e == null)
        {
            return Collections.emptyList();
        }

        Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
        if (scoreboard == null)
        {
            return Collections.emptyList();
        }

        // Display slot 1 is the sidebar.
        ScoreObjective objective = scoreboard.func_96539_a(1);
        if (objective == null)
        {
            return Collections.emptyList();
        }

        List<String> lines = new ArrayList<String>();
        addCleanLine(lines, objective.func_96678_d());

        Collection<Score> scores = scoreboard.func_96534_i(objective);
        for (Score score : scores)
        {
            // Entries with a null name or a name starting with "#" produce no line.
            if (score == null || score.func_96653_e() == null || score.func_96653_e().startsWith("#"))
            {
                continue;
            }

            // The visible text is built by ScorePlayerTeam.func_96667_a from the entry name and
            // the team found for that name.
            ScorePlayerTeam team = scoreboard.func_96509_i(score.func_96653_e());
            addCleanLine(lines, ScorePlayerTeam.func_96667_a(team, score.func_96653_e()));
        }

        return lines;
    }

    /**
     * Drops null input and any value that is empty after cleaning, so the list only ever holds
     * non-blank lines.
     */
    private void addCleanLine(List<String> lines, String value)
    {
        if (value == null)
        {
            return;
        }

        String clean = EnumChatFormatting.func_110646_a(value).trim();
        // Keep printable ASCII only.
        clean = clean.replaceAll("[^\\x20-\\x7E]", "").trim();
        // A line made up only of characters outside 0x20 to 0x7E ends up empty here and is left
        // out entirely.
        if (!clean.isEmpty())
        {
            lines.add(clean);
        }
    }

    /**
     * Every value passed in is non-empty because both callers pass cleaned sidebar lines, so the
     * builder-length test is the same as "not the first item". Example: ["a", "b"] with "   "
     * gives "a   b".
     */
    private static String join(List<String> values, String separator)
    {
        if (values.isEmpty())
        {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String value : values)
        {
            if (builder.length() > 0)
            {
                builder.append(separator);
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
