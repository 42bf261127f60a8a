/*
 * Unchanging snapshot of one tab-list entry for the overlay: identity, plain and display names,
 * team, ping, health, list position and the game's player-info object. It derives lookup keys from
 * the UUID when one is present and otherwise from the lowercased name.
 */
package com.cyvelia.lazystats;

import java.util.UUID;

import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.util.ResourceLocation;

public class LazyTabPlayer {
    private final UUID uuid;
    private final String cleanName;
    private final String displayName;
    private final BedWarsTeam team;
    private final int ping;
    private final int health;
    private final int tabIndex;
    private final NetworkPlayerInfo playerInfo;

    public LazyTabPlayer(UUID uuid, String cleanName, String displayName, BedWarsTeam team,
            int ping, int health, int tabIndex, NetworkPlayerInfo playerInfo) {
        this.uuid = uuid;
        this.cleanName = cleanName;
        this.displayName = displayName;
        // A null team becomes BedWarsTeam.UNKNOWN, so getTeam never returns null.
        this.team = team == null ? BedWarsTeam.UNKNOWN : team;
        this.ping = ping;
        this.health = health;
        this.tabIndex = tabIndex;
        this.playerInfo = playerInfo;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getCleanName() {
        return cleanName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public BedWarsTeam getTeam() {
        return team;
    }

    public int getPing() {
        return ping;
    }

    public int getHealth() {
        return health;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public NetworkPlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    /**
     * Returns null when there is no player info or the lookup throws; RenderUtils.playerHead then
     * skips drawing.
     */
    public ResourceLocation getSkinLocation() {
        try {
            return playerInfo == null ? null : playerInfo.func_178837_g();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Key for per-player requests: the dashed UUID string when known, else the lowercased clean
     * name, else an empty string. Every player with neither value shares that empty key.
     */
    public String getRequestKey() {
        if (uuid != null) {
            return uuid.toString();
        }
        return cleanName == null ? "" : cleanName.toLowerCase();
    }

    /**
     * For example, 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000;
     * a null UUID gives an empty string.
     */
    public String getUuidNoDashes() {
        return uuid == null ? "" : uuid.toString().replace("-", "");
    }
}
