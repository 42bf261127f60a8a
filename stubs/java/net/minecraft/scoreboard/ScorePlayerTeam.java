/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.scoreboard;

import net.minecraft.util.EnumChatFormatting;

public class ScorePlayerTeam {
    private final String name;
    private final String prefix;
    private final EnumChatFormatting color;

    public ScorePlayerTeam(String name, String prefix, EnumChatFormatting color) {
        this.name = name;
        this.prefix = prefix;
        this.color = color;
    }

    /** The name as the team shows it: its prefix, then the name. */
    public static String func_96667_a(ScorePlayerTeam team, String name) {
        return team == null ? name : team.prefix + name;
    }

    public EnumChatFormatting func_178775_l() {
        return color;
    }

    public String func_96668_e() {
        return prefix;
    }

    /** The registered name. */
    public String func_96661_b() {
        return name;
    }

    /** The display name, the same as the registered one here. */
    public String func_96669_c() {
        return name;
    }
}
