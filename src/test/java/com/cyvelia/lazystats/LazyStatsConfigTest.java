/*
 * Checks how LazyStatsConfig.load treats bad content: each field falls back or converts on its
 * own, and content that is not a JSON object leaves memory as it was and is rewritten from it.
 */
package com.cyvelia.lazystats;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LazyStatsConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LazyStatsConfig load(File file, String json) throws Exception {
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        LazyStatsConfig config = new LazyStatsConfig(file);
        config.load();
        return config;
    }

    @Test
    public void eachBadFieldFallsBackOnItsOwn() throws Exception {
        // A string for enabled keeps the default true, an object key becomes "", a padded key is
        // trimmed, and null becomes "".
        LazyStatsConfig config = load(folder.newFile(),
                "{\"enabled\":\"no\",\"hypixelApiKey\":{\"a\":1},\"seraphApiKey\":\" s \",\"urchinApiKey\":null}");
        assertEquals(true, config.isEnabled());
        assertEquals("", config.getHypixelApiKey());
        assertEquals("s", config.getSeraphApiKey());
        assertEquals("", config.getUrchinApiKey());

        // A number is accepted as a key in its text form.
        config = load(folder.newFile(), "{\"enabled\":false,\"hypixelApiKey\":42}");
        assertEquals(false, config.isEnabled());
        assertEquals("42", config.getHypixelApiKey());
    }

    @Test
    public void unreadableContentIsReplacedWithWhatIsInMemory() throws Exception {
        File file = folder.newFile();
        LazyStatsConfig config = load(file, "{\"hypixelApiKey\":\"kept\"}");
        // Not a JSON object; after load both memory and a fresh read of the file still hold
        // "kept".
        Files.write(file.toPath(), "[not an object".getBytes(StandardCharsets.UTF_8));
        config.load();
        assertEquals("kept", config.getHypixelApiKey());
        LazyStatsConfig fromFile = new LazyStatsConfig(file);
        fromFile.load();
        assertEquals("kept", fromFile.getHypixelApiKey());
    }
}
