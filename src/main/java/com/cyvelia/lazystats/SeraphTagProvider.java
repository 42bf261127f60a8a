/*
 * Tag provider that asks a Seraph HTTP endpoint whether a player is tagged, sending the Seraph key
 * from the config in an Authorization header. fetchTag fills a URL template, sends a GET through
 * ApiHttpClient and turns a 2xx JSON reply into TagResult.seraph(tagged); other statuses give
 * TagResult.none(). readTagged counts the player as tagged if any of several boolean fields is
 * true, and any parse problem counts as not tagged.
 */
package com.cyvelia.lazystats;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SeraphTagProvider implements TagProvider {
    public static final String PROVIDER_ID = "seraph";
    public static final String ENDPOINT_URL = "";

    private final ApiHttpClient httpClient = new ApiHttpClient();

    @Override
    public String getId() {
        return PROVIDER_ID;
    }

    @Override
    public boolean isConfigured(LazyStatsConfig config) {
        // Configured only means the trimmed Seraph key is non-empty; the endpoint template is not
        // checked here.
        return config != null && !config.getSeraphApiKey().isEmpty();
    }

    @Override
    public TagResult fetchTag(LazyTabPlayer player, LazyStatsConfig config) throws IOException {
        if (player == null || config == null || ENDPOINT_URL == null || ENDPOINT_URL.isEmpty()) {
            return TagResult.none();
        }

        // {uuid} is filled with the dashless UUID and {name} with the clean name, each
        // URL-encoded; a template with neither placeholder is sent unchanged.
        String url = ENDPOINT_URL
                .replace("{uuid}", ApiHttpClient.urlEncode(player.getUuidNoDashes()))
                .replace("{name}", ApiHttpClient.urlEncode(player.getCleanName()));

        Map<String, String> headers = new HashMap<String, String>();
        // The stored key is the entire header value, with no scheme prefix.
        headers.put("Authorization", config.getSeraphApiKey());

        ApiResponse response = httpClient.get(url, headers);
        // Any status outside 200–299, such as 404 or 429, yields none instead of an exception.
        if (response.getStatusCode() < 200 || response.getStatusCode() >= 300) {
            return TagResult.none();
        }

        return TagResult.seraph(readTagged(response.getBody()));
    }

    private boolean readTagged(String body) {
        try {
            JsonElement element = new JsonParser().parse(body);
            if (element == null || !element.isJsonObject()) {
                return false;
            }
            JsonObject object = element.getAsJsonObject();
            // Checks top-level blacklisted, tagged and flagged, then result.blacklisted and
            // result.tagged; for example {"result":{"tagged":true}} counts as tagged.
            return getBoolean(object, "blacklisted")
                    || getBoolean(object, "tagged")
                    || getBoolean(object, "flagged")
                    || getNestedBoolean(object, "result", "blacklisted")
                    || getNestedBoolean(object, "result", "tagged");
        } catch (Exception ignored) {
            return false;
        }
    }

    private boolean getNestedBoolean(JsonObject object, String parent, String child) {
        try {
            return object.has(parent) && object.get(parent).isJsonObject()
                    && getBoolean(object.getAsJsonObject(parent), child);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * A field counts only if it converts to true, as a JSON true or the string "true" does.
     * Missing fields, and values that throw on conversion, give false.
     */
    private boolean getBoolean(JsonObject object, String key) {
        try {
            return object.has(key) && object.get(key).getAsBoolean();
        } catch (Exception ignored) {
            return false;
        }
    }
}
