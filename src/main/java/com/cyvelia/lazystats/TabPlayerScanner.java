/*
 * Turns the client's tab list into LazyTabPlayer records, each with a checked username, display
 * name, BedWars team, ping, health and its position in the source list. Entries with no usable
 * username are dropped, and at most 80 players are collected. The result is sorted by team order,
 * then name ignoring case, then original position. When the world, player or network handler is
 * missing, an empty list is returned.
 */
package com.cyvelia.lazystats;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.EnumChatFormatting;

public class TabPlayerScanner {
    /**
     * A name is 1 to 16 letters, digits or underscores.
     */
    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[A-Za-z0-9_]{1,16}$");

    public List<LazyTabPlayer> scan(Minecraft mc) {
        if (mc == null || mc.field_71441_e == null || mc.field_71439_g == null || mc.func_147114_u() == null) {
            return Collections.emptyList();
        }

        Collection<NetworkPlayerInfo> infos = mc.func_147114_u().func_175106_d();
        if (infos == null || infos.isEmpty()) return Collections.emptyList();

        List<LazyTabPlayer> out = new ArrayList<LazyTabPlayer>();
        // The index counts every entry, including dropped ones, so the tab index records the
        // position in the source collection.
        int index = 0;
        for (NetworkPlayerInfo info : infos) {
            LazyTabPlayer player = toLazyPlayer(mc, info, index++);
            if (player != null) {
                out.add(player);
            }
            // The cap counts only players that were kept.
            if (out.size() >= 80) break;
        }

        Collections.sort(out, new Comparator<LazyTabPlayer>() {
            public int compare(LazyTabPlayer left, LazyTabPlayer right) {
                int teamCompare = left.getTeam().getSortOrder() - right.getTeam().getSortOrder();
                if (teamCompare != 0) return teamCompare;
                int nameCompare = left.getCleanName().compareToIgnoreCase(right.getCleanName());
                if (nameCompare != 0) return nameCompare;
                // The original position breaks ties when names differ only in case, so the order
                // stays the same from one scan to the next.
                return left.getTabIndex() - right.getTabIndex();
            }
        });
        return out;
    }

    private LazyTabPlayer toLazyPlayer(Minecraft mc, NetworkPlayerInfo info, int index) {
        if (info == null || info.func_178845_a() == null) return null;

        GameProfile profile = info.func_178845_a();
        String cleanName = cleanUsername(profile.getName());
        if (!isValidUsername(cleanName)) {
            // If the profile name is not a valid username even after formatting is stripped, a
            // name is taken from the display text instead.
            cleanName = extractUsernameFromDisplay(getDisplayName(info));
        }
        if (!isValidUsername(cleanName)) return null;

        String displayName = getDisplayName(info);
        ScorePlayerTeam scoreboardTeam = safeTeam(info);
        BedWarsTeam team = BedWarsTeam.from(scoreboardTeam, displayName, cleanName);
        UUID uuid = profile.getId();

        // Health is -1 when no matching player entity is found; the renderer shows that as "-".
        int health = getHealth(mc, uuid, cleanName);

        return new LazyTabPlayer(uuid, cleanName, displayName, team, info.func_178853_c(), health, index, info);
    }

    private String getDisplayName(NetworkPlayerInfo info) {
        try {
            if (info.func_178854_k() != null) {
                return info.func_178854_k().func_150254_d();
            }
            // Without a custom display name, the profile name is formatted with its scoreboard
            // team.
            return ScorePlayerTeam.func_96667_a(info.func_178850_i(), info.func_178845_a().getName());
        } catch (Exception ignored) {
            // If anything throws, the raw profile name is used, or an empty string when there is
            // no profile.
            return info.func_178845_a() == null ? "" : info.func_178845_a().getName();
        }
    }

    private ScorePlayerTeam safeTeam(NetworkPlayerInfo info) {
        try {
            return info.func_178850_i();
        } catch (Exception ignored) {
            return null;
        }
    }

    private int getHealth(Minecraft mc, UUID uuid, String name) {
        try {
            EntityPlayer player = uuid == null ? null : mc.field_71441_e.func_152378_a(uuid);
            if (player == null && name != null) {
                player = mc.field_71441_e.func_72924_a(name);
            }
            // The float health is rounded, so 19.5 becomes 20.
            return player == null ? -1 : Math.round(player.func_110143_aJ());
        } catch (Exception ignored) {
            return -1;
        }
    }

    private String cleanUsername(String value) {
        if (value == null) return "";
        return EnumChatFormatting.func_110646_a(value).trim();
    }

    private String extractUsernameFromDisplay(String displayName) {
        String clean = cleanUsername(displayName);
        // After stripping formatting, the text is split on runs of non-name characters and scanned
        // from the end, so "[MVP+] Steve_12" yields "Steve_12". Pieces longer than 16 characters
        // are skipped.
        String[] pieces = clean.split("[^A-Za-z0-9_]+");
        for (int i = pieces.length - 1; i >= 0; i--) {
            if (isValidUsername(pieces[i])) return pieces[i];
        }
        return "";
    }

    private boolean isValidUsername(String value) {
        return value != null && USERNAME_PATTERN.matcher(value).matches();
    }
}
