/*
 * Loads edited copies of the sample world through TestGame and checks what BedWarsDetector decides
 * and in what order TabPlayerScanner lists the players. sidebar replaces the whole list of sidebar
 * lines, so each case spells out every line the detector sees.
 */
package com.cyvelia.lazystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Round detection and the tab scan, on the sample world and variants of it. */
public class RoundTest {
    private final BedWarsDetector detector = new BedWarsDetector();

    private boolean inRound(TestGame.Edit edit) throws Exception {
        TestGame.loadWorld(edit);
        return detector.isInBedWarsRound(TestGame.MC);
    }

    /** The sample world with these sidebar lines under the Bed Wars title. */
    private static TestGame.Edit sidebar(final String... lines) {
        return new TestGame.Edit() {
            public void apply(JsonObject world) {
                JsonArray array = new JsonArray();
                for (String line : lines) {
                    array.add(new JsonPrimitive(line));
                }
                world.getAsJsonObject("sidebar").add("lines", array);
            }
        };
    }

    @Test
    public void aBedWarsRoundOnHypixelIsDetected() throws Exception {
        // The unedited sample world counts as a round.
        assertTrue(inRound(null));
        // Two team lines stand in for the resource timers.
        assertTrue(inRound(sidebar("\u00a7cRed: \u00a7a\u2714", "Blue: 3", "www.hypixel.net")));
        // A single team line is not enough.
        assertFalse(inRound(sidebar("Red: 1", "www.hypixel.net")));
    }

    @Test
    public void lobbiesOtherServersAndSingleplayerAreNotRounds() throws Exception {
        // A "Starting in" line marks the pre-game lobby even with a resource timer present.
        assertFalse(inRound(sidebar("Diamond II in 0:42", "Starting in 0:10", "www.hypixel.net")));
        assertFalse(inRound(new TestGame.Edit() {
            public void apply(JsonObject world) {
                sidebar("Diamond II in 0:42", "Red: 1", "Blue: 2").apply(world);
                // Timers and two teams are present, but the server address is changed and the
                // brand removed, so this is not Hypixel.
                world.addProperty("server", "play.example.net");
                world.remove("brand");
            }
        }));
        assertFalse(inRound(new TestGame.Edit() {
            public void apply(JsonObject world) {
                // Singleplayer alone rules out a round.
                world.addProperty("singleplayer", true);
            }
        }));
    }

    @Test
    public void theScanSortsByTeamThenName() throws Exception {
        TestGame.loadWorld(new TestGame.Edit() {
            public void apply(JsonObject world) {
                // An added player whose profile name differs from the name shown in its display
                // text.
                JsonObject nicked = new JsonObject();
                nicked.addProperty("name", "?nicked?");
                nicked.addProperty("uuid", "00000000-0000-4000-8000-000000000001");
                nicked.addProperty("display", "\u00a79[MVP+] \u00a79aaron");
                nicked.addProperty("ping", 10);
                nicked.addProperty("health", 3);
                world.getAsJsonArray("players").add(nicked);
            }
        });
        List<LazyTabPlayer> players = new TabPlayerScanner().scan(TestGame.MC);

        StringBuilder seen = new StringBuilder();
        for (LazyTabPlayer player : players) {
            seen.append(player.getTeam()).append(' ').append(player.getCleanName()).append(' ')
                    .append(player.getPing()).append(' ').append(player.getHealth()).append(", ");
        }
        // RED comes before BLUE, then names are ordered ignoring case, since "aaron" precedes
        // "CobaltMiner"; the added player appears as "aaron" from its display text, without rank
        // or formatting codes, in BLUE with its own ping and health.
        assertEquals("RED Alex_Pro 80 14, RED Steve 35 20, BLUE aaron 10 3, BLUE CobaltMiner 120 6, BLUE Zed_42 250 20, ",
                seen.toString());
    }
}
