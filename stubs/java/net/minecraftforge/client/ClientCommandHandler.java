/* Stand-in for the Forge 1.8.9 API: only what LazyStats calls. */
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * The client's commands by name. A typed line such as "/lazystats toggle" runs the command it
 * names with the words after the name.
 */
public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, CommandBase> commands = new HashMap<String, CommandBase>();

    public CommandBase func_71560_a(CommandBase command) {
        commands.put(command.func_71517_b(), command);
        return command;
    }

    /** False when no command has the line's name. */
    public boolean executeCommand(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        CommandBase command = commands.get(words[0]);
        if (command == null) {
            return false;
        }
        try {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        } catch (CommandException exception) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + String.valueOf(exception.getMessage())));
        }
        return true;
    }

    /** The completions the named command offers for the line's last word. */
    public List<String> complete(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        CommandBase command = commands.get(words[0]);
        List<String> options = command == null || words.length < 2 ? null
                : command.func_180525_a(sender, Arrays.copyOfRange(words, 1, words.length), null);
        return options == null ? Collections.<String>emptyList() : options;
    }
}
