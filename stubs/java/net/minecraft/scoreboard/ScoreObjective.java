/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.scoreboard;

public class ScoreObjective {
    private final String displayName;

    public ScoreObjective(String displayName) {
        this.displayName = displayName;
    }

    public String func_96678_d() {
        return displayName;
    }
}
