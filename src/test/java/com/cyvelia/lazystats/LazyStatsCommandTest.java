/*
 * Runs LazyStatsCommand with a sender that keeps each chat message as plain text, then checks
 * those messages and the saved settings. reread loads a fresh LazyStatsConfig from the same file,
 * so the tests prove the values were written to disk, not only held in memory.
 */
package com.cyvelia.lazystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class LazyStatsCommandTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> said = new ArrayList<String>();
    /**
     * Keeps each message the command sends as text without formatting codes, in the order sent.
     */
    private final ICommandSender sender = new ICommandSender() {
        public void func_145747_a(IChatComponent component) {
            said.add(EnumChatFormatting.func_110646_a(component.func_150254_d()));
        }
    };
    private File file;
    private LazyStatsConfig config;
    private LazyStatsCommand command;

    @Before
    public void setUp() {
        file = new File(folder.getRoot(), "config/lazystats.json");
        config = new LazyStatsConfig(file);
        config.load();
        command = new LazyStatsCommand(config, new StatsManager(new HypixelApiClient(), Collections.<TagProvider>emptyList()));
    }

    private LazyStatsConfig reread() {
        LazyStatsConfig fromFile = new LazyStatsConfig(file);
        fromFile.load();
        return fromFile;
    }

    @Test
    public void toggleIsSaved() throws Exception {
        // Subcommand names match regardless of case; the default enabled setting flips to disabled
        // and is saved.
        command.func_71515_b(sender, new String[] {"TOGGLE"});
        assertEquals("LazyStats: Overlay disabled.", said.get(0));
        assertEquals(false, reread().isEnabled());
    }

    @Test
    public void keysAreSavedTrimmedAndAnEmptyKeyIsRefused() throws Exception {
        // Arguments after the name are joined with a space and trimmed, giving "abc def".
        command.func_71515_b(sender, new String[] {"hypixel", " abc", "def "});
        command.func_71515_b(sender, new String[] {"seraph", "s-key"});
        command.func_71515_b(sender, new String[] {"urchin", "u-key"});
        // A blank or missing key gets a usage line and leaves the key saved before it in place.
        command.func_71515_b(sender, new String[] {"urchin", "  "});
        command.func_71515_b(sender, new String[] {"seraph"});

        assertEquals(Arrays.asList("LazyStats: Hypixel API key saved.", "LazyStats: Seraph API key saved.",
                "LazyStats: Urchin API key saved.", "LazyStats: Usage: /lazystats urchin <key>",
                "LazyStats: Usage: /lazystats seraph <key>"), said);
        LazyStatsConfig saved = reread();
        assertEquals("abc def", saved.getHypixelApiKey());
        assertEquals("s-key", saved.getSeraphApiKey());
        assertEquals("u-key", saved.getUrchinApiKey());
    }

    @Test
    public void reloadReadsAHandEditedFile() throws Exception {
        // Written behind the config's back; reload must bring both fields into the same config
        // object.
        Files.write(file.toPath(), "{\"enabled\":false,\"hypixelApiKey\":\"edited\"}".getBytes(StandardCharsets.UTF_8));
        command.func_71515_b(sender, new String[] {"reload"});
        assertEquals("LazyStats: Settings reloaded.", said.get(0));
        assertEquals("edited", config.getHypixelApiKey());
        assertEquals(false, config.isEnabled());
    }

    @Test
    public void onlyTheFirstArgumentIsCompleted() {
        // With an empty first argument all five names come back in this order; the prefix "T"
        // matches case-insensitively; nothing is offered for the second argument.
        assertEquals(Arrays.asList("toggle", "hypixel", "seraph", "urchin", "reload"),
                command.func_180525_a(sender, new String[] {""}, null));
        assertEquals(Arrays.asList("toggle"), command.func_180525_a(sender, new String[] {"T"}, null));
        assertNull(command.func_180525_a(sender, new String[] {"hypixel", ""}, null));
    }
}
