/*
 * Client chat command "lazystats" that turns the overlay on or off, stores one of three provider
 * API keys, or reloads settings from disk, replying to the sender in colored chat text. Each
 * branch that changes state goes through LazyStatsConfig and then calls statsManager.clearRound(),
 * so cached round data is dropped after the change. With no arguments or an unknown first word it
 * prints a help list. Each help line shows hover text and, when clicked, either runs the command
 * or fills it into the chat box.
 */
package com.cyvelia.lazystats;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.event.ClickEvent;
import net.minecraft.event.HoverEvent;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

public class LazyStatsCommand extends CommandBase {
    /**
     * Shared with the mod and the rest of the code, passed in at construction rather than created
     * here.
     */
    private final LazyStatsConfig config;
    private final StatsManager statsManager;

    public LazyStatsCommand(LazyStatsConfig config, StatsManager statsManager) {
        this.config = config;
        this.statsManager = statsManager;
    }

    @Override
    public String func_71517_b() {
        return "lazystats";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/lazystats <toggle|hypixel|seraph|urchin|reload>";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            sendHelp(sender);
            return;
        }

        // Only the first argument is lowercased, so "TOGGLE" and "toggle" reach the same branch
        // while the key text in later arguments keeps its case.
        String subCommand = args[0].toLowerCase();
        if ("toggle".equals(subCommand)) {
            // Flips the stored flag; setEnabled also writes the new value to the config file
            // before the reply is sent.
            boolean enabled = !config.isEnabled();
            config.setEnabled(enabled);
            statsManager.clearRound();
            send(sender, EnumChatFormatting.GREEN + "LazyStats: Overlay " + (enabled ? "enabled." : "disabled."));
            return;
        }

        if ("hypixel".equals(subCommand)) {
            saveKey(sender, args, "Hypixel");
            return;
        }

        if ("seraph".equals(subCommand)) {
            saveKey(sender, args, "Seraph");
            return;
        }

        if ("urchin".equals(subCommand)) {
            saveKey(sender, args, "Urchin");
            return;
        }

        if ("reload".equals(subCommand)) {
            config.load();
            statsManager.clearRound();
            send(sender, EnumChatFormatting.GREEN + "LazyStats: Settings reloaded.");
            return;
        }

        sendHelp(sender);
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        // Completions are offered only for the first argument, drawn from the five subcommand
        // words; later positions return null, meaning no suggestions.
        if (args.length == 1) {
            return func_71530_a(args, new String[] {"toggle", "hypixel", "seraph", "urchin", "reload"});
        }
        return null;
    }

    /**
     * A key that is missing or blank after trimming only prints the usage line and changes
     * nothing. Otherwise the text func_180529_a builds from index 1 on is trimmed and stored. The
     * provider argument picks the setter and must be one of the three exact capitalized names; any
     * other name stores nothing but still clears the round and reports success.
     */
    private void saveKey(ICommandSender sender, String[] args, String provider) {
        if (args.length < 2 || args[1].trim().isEmpty()) {
            send(sender, EnumChatFormatting.RED + "LazyStats: Usage: /lazystats " + provider.toLowerCase() + " <key>");
            return;
        }

        String key = func_180529_a(args, 1).trim();
        if ("Hypixel".equals(provider)) {
            config.setHypixelApiKey(key);
        } else if ("Seraph".equals(provider)) {
            config.setSeraphApiKey(key);
        } else if ("Urchin".equals(provider)) {
            config.setUrchinApiKey(key);
        }
        statsManager.clearRound();
        send(sender, EnumChatFormatting.GREEN + "LazyStats: " + provider + " API key saved.");
    }

    /**
     * Toggle and reload lines run their command on click, while the key lines only suggest a
     * prefix ending in a space, so the user can paste the key before sending.
     */
    private void sendHelp(ICommandSender sender) {
        send(sender, EnumChatFormatting.AQUA + "LazyStats commands:");
        sendHelpLine(sender, "/lazystats toggle", "Enable or disable the BedWars TAB overlay.", "/lazystats toggle", true);
        sendHelpLine(sender, "/lazystats hypixel <key>", "Save your Hypixel API key. Click to fill the command, then paste the key.", "/lazystats hypixel ", false);
        sendHelpLine(sender, "/lazystats seraph <key>", "Save your Seraph API key for tag checks.", "/lazystats seraph ", false);
        sendHelpLine(sender, "/lazystats urchin <key>", "Save your Urchin API key for tag checks.", "/lazystats urchin ", false);
        sendHelpLine(sender, "/lazystats reload", "Reload LazyStats settings from config/lazystats.json.", "/lazystats reload", true);
    }

    private void send(ICommandSender sender, String message) {
        sender.func_145747_a(new ChatComponentText(message));
    }

    /**
     * Builds one gray line whose style carries the hover text and a click action: RUN_COMMAND when
     * runOnClick is true, otherwise SUGGEST_COMMAND, which places clickValue in the chat input.
     */
    private void sendHelpLine(ICommandSender sender, String command, String hoverText, String clickValue, boolean runOnClick) {
        ChatComponentText line = new ChatComponentText(EnumChatFormatting.GRAY + command);
        ChatStyle style = new ChatStyle();
        style.func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ChatComponentText(hoverText)));
        style.func_150241_a(new ClickEvent(runOnClick ? ClickEvent.Action.RUN_COMMAND : ClickEvent.Action.SUGGEST_COMMAND, clickValue));
        line.func_150255_a(style);
        sender.func_145747_a(line);
    }
}
