package com.cyvelia.lazystats;

import com.google.gson.JsonObject;

/**
 * The Bed Wars star level of a Hypixel player record.
 */
public final class BedWarsLevelUtil {
    /**
     * Every prestige of 100 levels costs 487,000 XP: the first four levels of it cost these, and
     * each of the other 96 costs LEVEL_XP.
     */
    private static final int[] EARLY_LEVEL_XP = {500, 1000, 2000, 3500};
    private static final int LEVEL_XP = 5000;
    private static final int PRESTIGE_XP = 487000;

    private BedWarsLevelUtil() {
    }

    /**
     * Prefers achievements.bedwars_level; where it is missing or unreadable the level follows
     * from the Bedwars block's Experience, and a missing Experience reads as 0.
     */
    public static int resolveLevel(JsonObject playerObject, JsonObject bedwars) {
        try {
            return playerObject.getAsJsonObject("achievements").get("bedwars_level").getAsInt();
        } catch (Exception ignored) {
            return levelFromExperience(readExperience(bedwars));
        }
    }

    private static int readExperience(JsonObject bedwars) {
        try {
            return bedwars.get("Experience").getAsInt();
        } catch (Exception ignored) {
            return 0;
        }
    }

    private static int levelFromExperience(int experience) {
        int level = experience / PRESTIGE_XP * 100;
        int remaining = experience % PRESTIGE_XP;
        for (int cost : EARLY_LEVEL_XP) {
            if (remaining < cost) {
                return level;
            }
            remaining -= cost;
            level++;
        }
        return level + remaining / LEVEL_XP;
    }
}
