/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.scoreboard;

public class Score {
    private final String entry;

    public Score(String entry) {
        this.entry = entry;
    }

    public String func_96653_e() {
        return entry;
    }
}
