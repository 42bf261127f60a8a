/*
 * Runs HypixelApiClient and StatsManager against a local server whose handler each test sets
 * through TestGame.serve. answer records the query and API-Key header of every request in
 * requests, so tests check what was sent as well as what came back. The client tests read the row
 * texts directly; the StatsManager tests poll, because stats and tags arrive while the test thread
 * sleeps.
 */
package com.cyvelia.lazystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import host.HypixelApiServer;

/** Stats lookups against the local HTTPS server, reached as api.hypixel.net. */
public class HypixelApiClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final HypixelApiClient client = new HypixelApiClient();
    /**
     * Steve's UUID, which the first test expects in the query without its dashes.
     */
    private final LazyTabPlayer player = new LazyTabPlayer(UUID.fromString("4f1c2a9e-6b3d-4c8e-9a71-2d5e8f0b1c33"),
            "Steve", "Steve", BedWarsTeam.RED, 35, 20, 0, null);
    private final List<String> requests = new ArrayList<String>();

    /**
     * Each test starts from the unedited sample world.
     */
    @Before
    public void loadWorld() throws Exception {
        TestGame.loadWorld(null);
    }

    /** Answers every request with this status and body, noting the query and API key of each. */
    private void answer(final int status, final String body) throws Exception {
        TestGame.serve(new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Recorded as "query key", for example "uuid=... my-key"; a missing header shows
                // as "null".
                requests.add(exchange.getRequestURI().getQuery() + " " + exchange.getRequestHeaders().getFirst("API-Key"));
                HypixelApiServer.respond(exchange, status, body);
            }
        });
    }

    private BedWarsStats bedwars(String bedwars, String achievements) throws Exception {
        // Wraps the given Bedwars and achievements members in a successful reply, so each case
        // varies only those two blocks.
        answer(200, "{\"success\":true,\"player\":{\"achievements\":{" + achievements + "},\"stats\":{\"Bedwars\":{" + bedwars + "}}}}");
        return client.fetchBedWarsStats(player, "key");
    }

    @Test
    public void statsAreReadIntoTheRowTexts() throws Exception {
        answer(200, "{\"success\":true,\"player\":{\"achievements\":{\"bedwars_level\":312},\"stats\":{\"Bedwars\":{"
                + "\"Experience\":5000,\"final_kills_bedwars\":7,\"final_deaths_bedwars\":2,\"wins_bedwars\":3,"
                + "\"losses_bedwars\":0,\"beds_broken_bedwars\":\"x\"}}}}");
        // The padded key shows trimming: the request carries "my-key".
        BedWarsStats stats = client.fetchBedWarsStats(player, " my-key ");

        assertEquals(Arrays.asList("uuid=4f1c2a9e6b3d4c8e9a712d5e8f0b1c33 my-key"), requests);
        // Stars come from bedwars_level 312, not from Experience 5000 (which would give 3). F/D is
        // 7/2 = 3.50; 3 wins over 0 losses reads 3.00; the unreadable beds value "x" counts as 0,
        // giving 0.00.
        assertEquals(Arrays.asList("[312\u272B]", "7", "3.50", "3.00", "0.00"), Arrays.asList(stats.getStarsText(),
                stats.getFinalsText(), stats.getFinalDeathText(), stats.getWinLossText(), stats.getBedsBrokenLossText()));
    }

    @Test
    public void theLevelFollowsFromExperienceWithoutBedwarsLevel() throws Exception {
        // Pairs of Experience and expected level, traced through BedWarsLevelUtil: 12000 spends
        // 500+1000+2000+3500 = 7000 on the first four levels and 5000 on one more, giving 5;
        // 1468000 is three prestiges of 487000 (1461000) plus 7000, giving 304.
        int[][] levelByExperience = {{0, 0}, {499, 0}, {500, 1}, {1499, 1}, {1500, 2}, {3500, 3}, {6999, 3},
                {7000, 4}, {11999, 4}, {12000, 5}, {486999, 99}, {487000, 100}, {487500, 101}, {1468000, 304}};
        for (int[] pair : levelByExperience) {
            assertEquals("Experience " + pair[0], pair[1], bedwars("\"Experience\":" + pair[0], "").getStars());
        }
        // A non-numeric Experience reads as 0, a null bedwars_level falls back to Experience (1500
        // gives 2), and an empty record gives 0.
        assertEquals(0, bedwars("\"Experience\":\"lots\"", "").getStars());
        assertEquals(2, bedwars("\"Experience\":1500", "\"bedwars_level\":null").getStars());
        assertEquals(0, bedwars("", "").getStars());
    }

    @Test
    public void noPlayerRecordIsANick() throws Exception {
        // A null player record reads as a nick in the Stars column; a record without a Bedwars
        // block shows "-" instead.
        answer(200, "{\"success\":true,\"player\":null}");
        assertEquals("[NICK]", client.fetchBedWarsStats(player, "key").getStarsText());
        answer(200, "{\"success\":true,\"player\":{\"stats\":{}}}");
        assertEquals("-", client.fetchBedWarsStats(player, "key").getFinalsText());
    }

    @Test
    public void failuresGiveTheirMessages() throws Exception {
        // Each row is status, body and expected message: an expired-key cause has its own text,
        // other 401/403 replies share one, 429 and 503 have fixed texts, other statuses quote the
        // code, a 200 with success false quotes the cause, and an unparseable 200 body reads as
        // unreadable.
        Object[][] cases = {
                {403, "{\"success\":false,\"cause\":\"API key has expired\"}", "Hypixel API key expired."},
                {403, "{\"success\":false,\"cause\":\"Invalid API key\"}", "Hypixel API key is invalid or expired."},
                {401, "not json", "Hypixel API key is invalid or expired."},
                {429, "{}", "Hypixel API rate limit reached."},
                {503, "", "Hypixel API is unavailable."},
                {404, "{}", "Hypixel API returned HTTP 404."},
                {200, "{\"success\":false,\"cause\":\"Malformed UUID\"}", "Hypixel API Malformed UUID."},
                {200, "<html>", "Hypixel API response could not be read."}};
        for (Object[] failure : cases) {
            answer((Integer) failure[0], (String) failure[1]);
            assertEquals(failure[2], failureOf("key"));
        }

        // Closing the exchange without a reply makes the request itself fail, which reads as
        // unreachable.
        TestGame.serve(new HttpHandler() {
            public void handle(HttpExchange exchange) {
                exchange.close();
            }
        });
        assertEquals("Hypixel API could not be reached.", failureOf("key"));
    }

    @Test
    public void aMissingKeyFailsBeforeAnyRequest() throws Exception {
        answer(200, "{\"success\":true,\"player\":null}");
        // A blank key fails before anything is sent, so requests stays empty.
        assertEquals("Hypixel API key is missing.", failureOf(" "));
        assertTrue(requests.isEmpty());
    }

    /**
     * Message of the ApiException thrown for this key; fails the test if none is thrown.
     */
    private String failureOf(String key) {
        try {
            client.fetchBedWarsStats(player, key);
        } catch (ApiException exception) {
            return exception.getMessage();
        }
        fail("no failure");
        return null;
    }

    @Test
    public void theManagerShowsLoadingThenStatsThenUnavailableAfterAFailure() throws Exception {
        // Holds every reply until released, at most ten seconds, so the first read is sure to see
        // the loading state.
        final CountDownLatch release = new CountDownLatch(1);
        // Serves the sample players for "sample-key"; the test later expects "wrong-key" to be
        // answered as an invalid key.
        final HttpHandler players = HypixelApiServer.players(new File("stubs/players.json"), "sample-key");
        TestGame.serve(new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException exception) {
                    throw new IOException(exception);
                }
                players.handle(exchange);
            }
        });
        LazyStatsConfig config = new LazyStatsConfig(new File(folder.getRoot(), "lazystats.json"));
        config.setHypixelApiKey("sample-key");
        StatsManager manager = new StatsManager(new HypixelApiClient(), Collections.<TagProvider>emptyList());
        List<LazyTabPlayer> visible = Collections.singletonList(player);

        manager.updateVisiblePlayers(visible, config);
        assertTrue(manager.getStats(player).isLoading());
        release.countDown();
        assertEquals("[312\u272B]", awaitStats(manager).getStarsText());

        // A failure shows "-" and warns once in chat with the dashboard link.
        TestGame.resetWarningCooldown();
        config.setHypixelApiKey("wrong-key");
        // After clearRound the next update looks Steve up again, now with the wrong key, as the
        // unavailable result below shows.
        manager.clearRound();
        manager.updateVisiblePlayers(visible, config);
        // Two updates still give only one chat warning, as the single line asserted below shows.
        manager.updateVisiblePlayers(visible, config);
        assertTrue(awaitStats(manager).isUnavailable());
        List<String> chat = TestGame.chat();
        assertEquals(Collections.singletonList("LazyStats: Hypixel API key is invalid or expired. "
                + "Click to create or copy a new key: [Get a Hypixel API key]"), chat);
    }

    @Test
    public void eachProviderIsAskedOnceAndTheTagsAreMerged() throws Exception {
        // A thread-safe list, because the providers are asked while the test thread waits in the
        // polling loop below.
        final List<String> asked = new CopyOnWriteArrayList<String>();
        // The default providers stay in the list; the two stubs are added after them.
        List<TagProvider> providers = new ArrayList<TagProvider>(TagProviders.createDefaultProviders());
        providers.add(provider("first", TagResult.seraph(true), asked));
        providers.add(provider("second", TagResult.urchin(false), asked));
        LazyStatsConfig config = new LazyStatsConfig(new File(folder.getRoot(), "lazystats.json"));
        config.setSeraphApiKey("s");
        config.setUrchinApiKey("u");
        StatsManager manager = new StatsManager(new HypixelApiClient(), providers);

        manager.updateVisiblePlayers(Collections.singletonList(player), config);
        // The second update must not ask again: asked ends with exactly one entry per stub.
        manager.updateVisiblePlayers(Collections.singletonList(player), config);
        // Waits up to ten seconds (200 × 50 ms) for both asks and the merged Seraph tag.
        for (int i = 0; i < 200 && (asked.size() < 2 || !manager.getTags(player).isSeraphTagged()); i++) {
            Thread.sleep(50L);
        }
        // Sorted because the two asks may finish in either order.
        Collections.sort(asked);
        assertEquals(Arrays.asList("first", "second"), asked);
        // The seraph(true) and urchin(false) results merge into one set of tags for the player.
        assertTrue(manager.getTags(player).isSeraphTagged());
        assertFalse(manager.getTags(player).isUrchinTagged());
    }

    private static TagProvider provider(final String id, final TagResult result, final List<String> asked) {
        return new TagProvider() {
            public String getId() {
                return id;
            }

            public boolean isConfigured(LazyStatsConfig config) {
                return true;
            }

            public TagResult fetchTag(LazyTabPlayer player, LazyStatsConfig config) {
                asked.add(id);
                return result;
            }
        };
    }

    /**
     * Polls for up to ten seconds while Steve's cell is loading and then returns whatever is
     * there, so a timeout shows up as a failing assertion.
     */
    private BedWarsStats awaitStats(StatsManager manager) throws Exception {
        for (int i = 0; i < 200 && manager.getStats(player).isLoading(); i++) {
            Thread.sleep(50L);
        }
        return manager.getStats(player);
    }
}
