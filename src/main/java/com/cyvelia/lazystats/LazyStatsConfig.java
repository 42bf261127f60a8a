/*
 * Holds the mod's settings, an enabled flag and three API keys, and stores them as pretty-printed
 * UTF-8 JSON in one file. load() reads the file into the fields with a fallback for each field,
 * and rewrites the file when it is missing, not a JSON object or unreadable. Every setter saves at
 * once. All public methods are synchronized on the instance, so a getter never sees a load that is
 * only half done.
 */
package com.cyvelia.lazystats;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class LazyStatsConfig {
    private final File file;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * These defaults hold until a load succeeds, and they also apply to any key that is absent
     * from the file.
     */
    private boolean enabled = true;
    private String hypixelApiKey = "";
    private String seraphApiKey = "";
    private String urchinApiKey = "";

    public LazyStatsConfig(File file) {
        this.file = file;
    }

    public synchronized void load() {
        // A first run with no file writes the current defaults, so the file exists for the user to
        // edit.
        if (!file.exists()) {
            save();
            return;
        }

        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement element = new JsonParser().parse(reader);
            // Valid JSON that is not an object, such as an array or a bare number, is handled like
            // a broken file and overwritten with the current values.
            if (element == null || !element.isJsonObject()) {
                save();
                return;
            }

            JsonObject object = element.getAsJsonObject();
            enabled = getBoolean(object, "enabled", true);
            hypixelApiKey = getString(object, "hypixelApiKey", "");
            seraphApiKey = getString(object, "seraphApiKey", "");
            urchinApiKey = getString(object, "urchinApiKey", "");
        } catch (Exception ignored) {
            save();
        }
    }

    /**
     * Parent directories are created first. Any I/O error is swallowed, so a failed save leaves
     * memory and disk out of step with no signal to the caller.
     */
    public synchronized void save() {
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }

            JsonObject object = new JsonObject();
            object.addProperty("enabled", enabled);
            object.addProperty("hypixelApiKey", safe(hypixelApiKey));
            object.addProperty("seraphApiKey", safe(seraphApiKey));
            object.addProperty("urchinApiKey", safe(urchinApiKey));

            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                gson.toJson(object, writer);
            }
        } catch (Exception ignored) {
        }
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        save();
    }

    /**
     * Getters and setters both pass through safe(), so callers never get null and keys never carry
     * surrounding whitespace.
     */
    public synchronized String getHypixelApiKey() {
        return safe(hypixelApiKey);
    }

    public synchronized void setHypixelApiKey(String hypixelApiKey) {
        this.hypixelApiKey = safe(hypixelApiKey);
        save();
    }

    public synchronized String getSeraphApiKey() {
        return safe(seraphApiKey);
    }

    public synchronized void setSeraphApiKey(String seraphApiKey) {
        this.seraphApiKey = safe(seraphApiKey);
        save();
    }

    public synchronized String getUrchinApiKey() {
        return safe(urchinApiKey);
    }

    public synchronized void setUrchinApiKey(String urchinApiKey) {
        this.urchinApiKey = safe(urchinApiKey);
        save();
    }

    /**
     * Only a real JSON boolean is accepted: "false" as a string, a number or null all yield the
     * fallback, and getAsJsonPrimitive throwing on null or objects is caught here.
     */
    private static boolean getBoolean(JsonObject object, String key, boolean fallback) {
        try {
            return object.has(key) && object.get(key).getAsJsonPrimitive().isBoolean() ? object.get(key).getAsBoolean() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Unlike getBoolean, any primitive is turned into text, so 123 becomes "123"; objects and JSON
     * null throw and fall back.
     */
    private static String getString(JsonObject object, String key, String fallback) {
        try {
            return object.has(key) ? safe(object.get(key).getAsString()) : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }
}
