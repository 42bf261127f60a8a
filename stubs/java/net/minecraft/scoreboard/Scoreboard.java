/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final Map<Integer, ScoreObjective> displaySlots = new HashMap<Integer, ScoreObjective>();
    private final Map<ScoreObjective, List<Score>> scores = new HashMap<ScoreObjective, List<Score>>();
    private final Map<String, ScorePlayerTeam> teamsByEntry = new HashMap<String, ScorePlayerTeam>();

    public void setObjectiveInDisplaySlot(int slot, ScoreObjective objective) {
        displaySlots.put(slot, objective);
        scores.put(objective, new ArrayList<Score>());
    }

    /** Adds a line under the objective's others, as the sidebar shows them. */
    public void addScore(ScoreObjective objective, String entry) {
        scores.get(objective).add(new Score(entry));
    }

    public void addPlayerToTeam(String entry, ScorePlayerTeam team) {
        teamsByEntry.put(entry, team);
    }

    /** The objective in the display slot; slot 1 is the sidebar. */
    public ScoreObjective func_96539_a(int slot) {
        return displaySlots.get(slot);
    }

    /** The objective's scores in sidebar order. */
    public Collection<Score> func_96534_i(ScoreObjective objective) {
        return scores.get(objective);
    }

    public ScorePlayerTeam func_96509_i(String entry) {
        return teamsByEntry.get(entry);
    }
}
