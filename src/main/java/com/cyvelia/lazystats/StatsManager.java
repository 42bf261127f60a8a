/*
 * Fetches BedWars stats and per-provider tags for the players passed in, on a pool of four daemon
 * threads, and caches the results by each player's request key. The requested sets stop a key from
 * being submitted twice, so each player is fetched at most once until clearRound empties every map
 * and set. Pool threads write the maps while the getters read them and return loading or empty
 * placeholders until a result arrives. Tag results from several providers are OR-merged into one
 * entry per player.
 */
package com.cyvelia.lazystats;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StatsManager {
    private final HypixelApiClient hypixelApiClient;
    private final List<TagProvider> tagProviders;
    private final ExecutorService executor;
    /**
     * Keyed by the player's request key; filled by pool threads and read by getStats.
     */
    private final ConcurrentMap<String, BedWarsStats> statsByPlayer = new ConcurrentHashMap<String, BedWarsStats>();
    private final ConcurrentMap<String, TagResult> tagsByPlayer = new ConcurrentHashMap<String, TagResult>();
    /**
     * Holds keys already submitted; a key stays here after a failed fetch, so it is not retried
     * until clearRound.
     */
    private final Set<String> requestedStats = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Entries are "providerId:requestKey", so each provider is asked once per player.
     */
    private final Set<String> requestedTags = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public StatsManager(HypixelApiClient hypixelApiClient, List<TagProvider> tagProviders) {
        this.hypixelApiClient = hypixelApiClient;
        this.tagProviders = tagProviders;
        // Daemon threads do not keep the JVM running on exit; they are named LazyStats-API-1, -2
        // and so on.
        this.executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            private int counter;

            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "LazyStats-API-" + (++counter));
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void updateVisiblePlayers(List<LazyTabPlayer> players, LazyStatsConfig config) {
        if (players == null || players.isEmpty() || config == null) {
            return;
        }

        String apiKey = config.getHypixelApiKey();
        // The alert is requested on each call while the key is empty, but the loop still runs, so
        // tag requests go ahead and requestHypixelStats skips the stats fetch.
        if (apiKey.isEmpty()) {
            ChatUtils.sendHypixelApiKeyAlert("Hypixel API key is missing. Use /lazystats hypixel <key> after copying one.");
        }

        for (LazyTabPlayer player : players) {
            requestHypixelStats(player, apiKey);
            requestTags(player, config);
        }
    }

    /**
     * A missing entry reads as loading, which covers both a player not yet requested and a fetch
     * still in flight.
     */
    public BedWarsStats getStats(LazyTabPlayer player) {
        if (player == null) return BedWarsStats.unavailable();
        BedWarsStats stats = statsByPlayer.get(player.getRequestKey());
        return stats == null ? BedWarsStats.loading() : stats;
    }

    public TagResult getTags(LazyTabPlayer player) {
        if (player == null) return TagResult.none();
        TagResult result = tagsByPlayer.get(player.getRequestKey());
        return result == null ? TagResult.none() : result;
    }

    public void clearRound() {
        statsByPlayer.clear();
        tagsByPlayer.clear();
        requestedStats.clear();
        requestedTags.clear();
    }

    private void requestHypixelStats(final LazyTabPlayer player, final String apiKey) {
        if (player == null || player.getRequestKey().isEmpty() || apiKey == null || apiKey.trim().isEmpty()) return;
        final String key = player.getRequestKey();
        // Set.add on the concurrent set returns false if the key is already there, so only one
        // caller submits a fetch for it.
        if (!requestedStats.add(key)) return;

        executor.submit(new Runnable() {
            public void run() {
                try {
                    BedWarsStats stats = hypixelApiClient.fetchBedWarsStats(player, apiKey);
                    statsByPlayer.put(key, stats);
                } catch (ApiException exception) {
                    // Storing unavailable moves the row off loading; the message goes out as a key
                    // alert or a plain warning depending on isKeyProblem.
                    statsByPlayer.put(key, BedWarsStats.unavailable());
                    if (isKeyProblem(exception.getMessage())) {
                        ChatUtils.sendHypixelApiKeyAlert(exception.getMessage());
                    } else {
                        ChatUtils.sendHypixelApiWarning(exception.getMessage());
                    }
                } catch (Exception ignored) {
                    statsByPlayer.put(key, BedWarsStats.unavailable());
                }
            }
        });
    }

    private void requestTags(final LazyTabPlayer player, final LazyStatsConfig config) {
        if (player == null || player.getRequestKey().isEmpty() || tagProviders == null) return;

        for (final TagProvider provider : tagProviders) {
            // Unconfigured providers are skipped without recording a key, so if one becomes
            // configured later, the next update still requests it.
            if (provider == null || !provider.isConfigured(config)) continue;

            final String requestKey = provider.getId() + ":" + player.getRequestKey();
            if (!requestedTags.add(requestKey)) continue;

            executor.submit(new Runnable() {
                public void run() {
                    try {
                        TagResult result = provider.fetchTag(player, config);
                        mergeTag(player.getRequestKey(), result);
                    } catch (Exception ignored) {
                        // A failure merges none, which leaves any tag already stored unchanged
                        // because merging is an OR.
                        mergeTag(player.getRequestKey(), TagResult.none());
                    }
                }
            });
        }
    }

    /**
     * Results from several providers arrive on pool threads and are OR-combined, one at a time, so
     * a later empty result never clears an earlier tag.
     */
    private synchronized void mergeTag(String playerKey, TagResult result) {
        // Because the method is synchronized, the get and the put below act as one step against
        // other mergeTag calls. For example, seraph(true) followed by urchin(false) leaves (true,
        // false).
        if (playerKey == null || playerKey.isEmpty() || result == null) return;
        TagResult existing = tagsByPlayer.get(playerKey);
        if (existing == null) {
            tagsByPlayer.put(playerKey, result);
        } else {
            tagsByPlayer.put(playerKey, existing.merge(result));
        }
    }

    /**
     * The match ignores case and needs "key" plus one of missing, invalid or expired: "Invalid API
     * key" matches, "Key rate limit" does not.
     */
    private boolean isKeyProblem(String message) {
        if (message == null) return false;
        String lower = message.toLowerCase();
        return lower.contains("key") && (lower.contains("missing") || lower.contains("invalid") || lower.contains("expired"));
    }
}
