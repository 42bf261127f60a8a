/*
 * Fetches one player's Bed Wars statistics from the Hypixel player endpoint and turns the JSON
 * into a BedWarsStats. fetchBedWarsStats checks its inputs and sends a GET through ApiHttpClient
 * with the trimmed key in an API-Key header. It maps HTTP failures to ApiException messages, then
 * reads the player and Bedwars objects with helpers that return null or 0 instead of throwing. A
 * missing UUID, player record or Bedwars section gives the nick placeholder rather than an error.
 */
package com.cyvelia.lazystats;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HypixelApiClient
{
    public static final String HYPIXEL_PLAYER_ENDPOINT = "https://api.hypixel.net/v2/player";

    private final ApiHttpClient httpClient;

    public HypixelApiClient()
    {
        this.httpClient = new ApiHttpClient();
    }

    public BedWarsStats fetchBedWarsStats(LazyTabPlayer player, String apiKey) throws ApiException
    {
        // The UUID check comes before the key check, so a player without a UUID never raises a
        // missing-key error.
        if (player == null || player.getUuidNoDashes().isEmpty())
        {
            return BedWarsStats.nick();
        }

        if (apiKey == null || apiKey.trim().isEmpty())
        {
            throw new ApiException("Hypixel API key is missing.");
        }

        String url = HYPIXEL_PLAYER_ENDPOINT + "?uuid=" + ApiHttpClient.urlEncode(player.getUuidNoDashes());
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("API-Key", apiKey.trim());

        ApiResponse response;
        try
        {
            response = httpClient.get(url, headers);
        }
        catch (IOException exception)
        {
            // The IOException is kept as the cause.
            throw new ApiException("Hypixel API could not be reached.", exception);
        }

        // Status checks run in this order: 401 and 403 read the body for an expiry hint, 429 and
        // any 5xx get fixed messages, and any other non-200 code reports its number, e.g. 404
        // gives "Hypixel API returned HTTP 404.".
        if (response.getStatusCode() == 401 || response.getStatusCode() == 403)
        {
            throw new ApiException(readKeyErrorMessage(response.getBody()));
        }

        if (response.getStatusCode() == 429)
        {
            throw new ApiException("Hypixel API rate limit reached.");
        }

        if (response.getStatusCode() >= 500)
        {
            throw new ApiException("Hypixel API is unavailable.");
        }

        if (response.getStatusCode() != 200)
        {
            throw new ApiException("Hypixel API returned HTTP " + response.getStatusCode() + ".");
        }

        JsonObject root = parseObject(response.getBody());
        if (root == null)
        {
            throw new ApiException("Hypixel API response could not be read.");
        }

        // A body without a success field is accepted. When success is false, the cause text is
        // used, or "request failed" when there is none.
        if (root.has("success") && !root.get("success").getAsBoolean())
        {
            String cause = root.has("cause") ? root.get("cause").getAsString() : "request failed";
            throw new ApiException("Hypixel API " + cause + ".");
        }

        // No player record is treated as a nicked player.
        JsonObject playerObject = getObject(root, "player");
        if (playerObject == null)
        {
            return BedWarsStats.nick();
        }

        JsonObject stats = getObject(playerObject, "stats");
        JsonObject bedwars = getObject(stats, "Bedwars");
        if (bedwars == null)
        {
            return BedWarsStats.nick();
        }

        // The level comes from BedWarsLevelUtil.resolveLevel, given both objects. Any counter that
        // is missing or unreadable counts as 0.
        int stars = BedWarsLevelUtil.resolveLevel(playerObject, bedwars);
        int finals = getInt(bedwars, "final_kills_bedwars");
        int finalDeaths = getInt(bedwars, "final_deaths_bedwars");
        int wins = getInt(bedwars, "wins_bedwars");
        int losses = getInt(bedwars, "losses_bedwars");
        int bedsBroken = getInt(bedwars, "beds_broken_bedwars");
        return BedWarsStats.of(stars, finals, finalDeaths, wins, losses, bedsBroken);
    }

    /**
     * Returns null for any parse failure and for JSON that is not an object, such as an array, so
     * callers need only one null check.
     */
    private JsonObject parseObject(String body)
    {
        try
        {
            JsonElement element = new JsonParser().parse(body);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        }
        catch (Exception ignored)
        {
            return null;
        }
    }

    private JsonObject getObject(JsonObject object, String key)
    {
        try
        {
            return object != null && object.has(key) && !object.get(key).isJsonNull() && object.get(key).isJsonObject() ? object.getAsJsonObject(key) : null;
        }
        catch (Exception ignored)
        {
            return null;
        }
    }

    /**
     * A missing key, JSON null or a value getAsInt cannot read all give 0.
     */
    private int getInt(JsonObject object, String key)
    {
        try
        {
            return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : 0;
        }
        catch (Exception ignored)
        {
            return 0;
        }
    }

    /**
     * Only a cause containing "expired" is told apart. An unreadable body or any other cause gives
     * the generic invalid-or-expired text.
     */
    private String readKeyErrorMessage(String body)
    {
        JsonObject root = parseObject(body);
        String cause = "";
        try
        {
            if (root != null && root.has("cause") && !root.get("cause").isJsonNull())
            {
                cause = root.get("cause").getAsString().toLowerCase();
            }
        }
        catch (Exception ignored)
        {
            cause = "";
        }

        if (cause.contains("expired"))
        {
            return "Hypixel API key expired.";
        }
        return "Hypixel API key is invalid or expired.";
    }
}
