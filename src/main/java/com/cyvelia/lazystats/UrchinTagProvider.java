/*
 * Asks an HTTP endpoint whether a player carries an Urchin tag, sending the configured Urchin key
 * as the Authorization header. The provider counts as configured once that key is non-empty. A
 * non-2xx status or a body that is not a JSON object counts as untagged, while an IOException from
 * the request passes up to the caller.
 */
package com.cyvelia.lazystats;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UrchinTagProvider implements TagProvider {
    public static final String PROVIDER_ID = "urchin";

    /**
     * Put the Urchin endpoint here if you want to enable real Urchin requests.
     * Use {name} for clean username or {uuid} for no-dash UUID.
     */
    public static final String ENDPOINT_URL = "";

    private final ApiHttpClient httpClient = new ApiHttpClient();

    public String getId() {
        return PROVIDER_ID;
    }

    public boolean isConfigured(LazyStatsConfig config) {
        // Only the key is checked here; fetchTag also needs a non-empty endpoint before it sends a
        // request.
        return config != null && !config.getUrchinApiKey().isEmpty();
    }

    public TagResult fetchTag(LazyTabPlayer player, LazyStatsConfig config) throws IOException {
        if (player == null || config == null || ENDPOINT_URL == null || ENDPOINT_URL.isEmpty()) {
            return TagResult.none();
        }
        // Each placeholder is swapped for the URL-encoded value; a template without a placeholder
        // is left as it is.
        String url = ENDPOINT_URL
                .replace("{uuid}", ApiHttpClient.urlEncode(player.getUuidNoDashes()))
                .replace("{name}", ApiHttpClient.urlEncode(player.getCleanName()));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", config.getUrchinApiKey());

        ApiResponse response = httpClient.get(url, headers);
        // Statuses outside 200 to 299 count as untagged rather than raising an error.
        if (response.getStatusCode() < 200 || response.getStatusCode() >= 300) {
            return TagResult.none();
        }

        return TagResult.urchin(readTagged(response.getBody()));
    }

    private boolean readTagged(String body) {
        try {
            JsonElement element = new JsonParser().parse(body);
            if (element == null || !element.isJsonObject()) return false;
            JsonObject object = element.getAsJsonObject();
            // Any of the five fields reading true marks the player; for example
            // {"result":{"tagged":true}} counts as tagged.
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
            return object.has(parent) && object.get(parent).isJsonObject() && getBoolean(object.getAsJsonObject(parent), child);
        } catch (Exception ignored) {
            return false;
        }
    }

    private boolean getBoolean(JsonObject object, String key) {
        try {
            // A missing key reads false, and a value that cannot be read as a boolean throws and
            // also gives false.
            return object.has(key) && object.get(key).getAsBoolean();
        } catch (Exception ignored) {
            return false;
        }
    }
}
