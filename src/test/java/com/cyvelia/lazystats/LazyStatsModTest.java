/*
 * Loads the mod through Launcher into a temporary game folder with the stub Hypixel server and the
 * sample world, types chat commands through ClientCommandHandler and reads what the tab overlay
 * draws. The server set up in load answers only "sample-key", so tests type that key before
 * expecting stats. After each test the mod is taken off the shared event bus, leaving the next
 * test's fresh instance as the only one receiving events.
 */
package com.cyvelia.lazystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import host.HypixelApiServer;
import host.Launcher;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.event.ClickEvent;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

/** The mod as the launcher loads and runs it. */
public class LazyStatsModTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LazyStatsMod mod;
    private File configFile;

    @Before
    public void load() throws Exception {
        TestGame.serve(HypixelApiServer.players(new File("stubs/players.json"), "sample-key"));
        TestGame.loadWorld(null);
        mod = Launcher.loadMod(folder.getRoot());
        configFile = new File(folder.getRoot(), "config/lazystats.json");
    }

    @After
    public void unload() {
        MinecraftForge.EVENT_BUS.unregister(mod);
    }

    private void type(String line) {
        // Fails the test unless the line is taken as a command.
        assertTrue(ClientCommandHandler.instance.executeCommand(TestGame.MC.field_71439_g, line));
    }

    @Test
    public void loadingWritesDefaultsAndRegistersTheCommand() throws Exception {
        // Whitespace is stripped so the check ignores pretty-printing.
        String json = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8).replaceAll("\\s", "");
        assertEquals("{\"enabled\":true,\"hypixelApiKey\":\"\",\"seraphApiKey\":\"\",\"urchinApiKey\":\"\"}", json);

        // No arguments and an unknown argument each print the same six help lines, so the last
        // twelve lines are two copies.
        type("/lazystats");
        type("/lazystats nonsense");
        List<String> chat = TestGame.chat();
        List<String> help = Arrays.asList("LazyStats commands:", "/lazystats toggle", "/lazystats hypixel <key>",
                "/lazystats seraph <key>", "/lazystats urchin <key>", "/lazystats reload");
        assertEquals(help, chat.subList(chat.size() - 12, chat.size() - 6));
        assertEquals(help, chat.subList(chat.size() - 6, chat.size()));

        // The header sits at size - 6, so size - 5 is the toggle line and the one after it is the
        // hypixel line.
        int first = TestGame.MC.field_71439_g.chat.size() - 5;
        ClickEvent toggle = ((ChatComponentText) TestGame.MC.field_71439_g.chat.get(first)).style.clickEvent;
        ClickEvent hypixel = ((ChatComponentText) TestGame.MC.field_71439_g.chat.get(first + 1)).style.clickEvent;
        // Toggle runs at once when clicked; the key command is only suggested, with a trailing
        // space left for the key.
        assertEquals(ClickEvent.Action.RUN_COMMAND, toggle.action);
        assertEquals("/lazystats toggle", toggle.value);
        assertEquals(ClickEvent.Action.SUGGEST_COMMAND, hypixel.action);
        assertEquals("/lazystats hypixel ", hypixel.value);
        assertEquals(Arrays.asList("reload"), ClientCommandHandler.instance.complete(TestGame.MC.field_71439_g, "/lazystats re"));
    }

    @Test
    public void tabShowsTheStatsTableInARound() throws Exception {
        type("/lazystats hypixel sample-key");
        // Row 0 holds the resource timers, row 1 the headings, rows 2 to 5 the players and row 6
        // the round totals; runs of whitespace are collapsed before comparing.
        List<String> rows = TestGame.awaitLoadedFrame();

        assertEquals("Diamond II in 0:42 Emerald II in 1:12", rows.get(0).replaceAll("\\s+", " "));
        assertEquals("Stars | HP | Name | Finals | F/D | W/L | BB/L | Ping | Tags", rows.get(1).replaceAll("\\s+", " "));
        assertEquals("[114\u272B] 14 R Alex_Pro 240 1.26 0.79 1.25 80", rows.get(2).replaceAll("\\s+", " "));
        assertEquals("[312\u272B] 20 R Steve 1450 2.42 2.00 3.17 35", rows.get(3).replaceAll("\\s+", " "));
        assertEquals("[7\u272B] 6 B CobaltMiner 12 0.40 0.20 0.30 120", rows.get(4).replaceAll("\\s+", " "));
        // Without a record the nick row shows "-" in every stats column but keeps its health and
        // ping.
        assertEquals("[NICK] 20 B Zed_42 - - - - 250", rows.get(5).replaceAll("\\s+", " "));
        assertEquals("Kills: 3 Final Kills: 1 Beds Broken: 0", rows.get(6));

        type("/lazystats toggle");
        // Disabled, the overlay draws no rows.
        assertTrue(Launcher.tab(TestGame.MC).isEmpty());
        type("/lazystats toggle");
        // Enabled again, but a "Lobby: 3" sidebar line added to the world leaves the tab empty
        // after a tick.
        TestGame.loadWorld(new TestGame.Edit() {
            public void apply(JsonObject world) {
                world.getAsJsonObject("sidebar").getAsJsonArray("lines").add(new JsonPrimitive("Lobby: 3"));
            }
        });
        Launcher.tick(TestGame.MC);
        assertTrue(Launcher.tab(TestGame.MC).isEmpty());
    }

    @Test
    public void starsAreColouredByPrestige() throws Exception {
        final String[] levels = {"99", "100", "999", "1000"};
        TestGame.serve(new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Steve, Alex_Pro, CobaltMiner and Zed_42, told apart by the start of their UUIDs.
                int index = "4f1c1d8e9b27c3a9".indexOf(exchange.getRequestURI().getQuery().substring(5, 9)) / 4;
                HypixelApiServer.respond(exchange, 200, "{\"success\":true,\"player\":{\"achievements\":{\"bedwars_level\":"
                        + levels[index] + "},\"stats\":{\"Bedwars\":{}}}}");
            }
        });
        type("/lazystats hypixel sample-key");
        TestGame.awaitLoadedFrame();

        // Through BedWarsPrestigeUtil.prestigeRgb: 99 / 100 = 0 gives gray, 100 gives white, 999 /
        // 100 = 9 gives the last of the ten prestige colours, and 1000 reaches index 10, the red
        // used from then on.
        int[] expected = {0xAAAAAA, 0xFFFFFF, 0xAA00AA, 0xFF5555};
        for (int i = 0; i < levels.length; i++) {
            FontRenderer.Drawn drawn = find("[" + levels[i] + "\u272B]");
            assertEquals(levels[i], expected[i], drawn.color);
        }
    }

    @Test
    public void leavingDropsTheRound() throws Exception {
        type("/lazystats hypixel sample-key");
        // Seven rows once loaded: timers, headings, four players, totals.
        assertEquals(7, TestGame.awaitLoadedFrame().size());

        // Unloading the world drops the table to three rows; a tick in the still-loaded sample
        // world brings it back; disconnecting drops it again.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload());
        assertEquals(3, Launcher.tab(TestGame.MC).size());
        Launcher.tick(TestGame.MC);
        assertEquals(7, Launcher.tab(TestGame.MC).size());
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        assertEquals(3, Launcher.tab(TestGame.MC).size());
    }

    /**
     * Finds the string drawn with exactly this text, so its colour can be checked.
     */
    private FontRenderer.Drawn find(String text) {
        for (FontRenderer.Drawn drawn : TestGame.MC.field_71466_p.drawn) {
            if (drawn.text.equals(text)) {
                return drawn;
            }
        }
        throw new AssertionError(text + " was not drawn");
    }
}
