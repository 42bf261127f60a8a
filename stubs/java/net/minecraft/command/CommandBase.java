/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.BlockPos;

public abstract class CommandBase {
    /** The command's name. */
    public abstract String func_71517_b();

    /** The usage line. */
    public abstract String func_71518_a(ICommandSender sender);

    /** The permission level needed. */
    public abstract int func_82362_a();

    /** Whether the sender may use the command. */
    public abstract boolean func_71519_b(ICommandSender sender);

    /** Runs the command with the words after its name. */
    public abstract void func_71515_b(ICommandSender sender, String[] args) throws CommandException;

    /** Completions for the last argument, or null for none. */
    public abstract List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos);

    /** The options that start with the last argument, ignoring case. */
    public static List<String> func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1];
        List<String> matches = new ArrayList<String>();
        for (String option : options) {
            if (option.regionMatches(true, 0, last, 0, last.length())) {
                matches.add(option);
            }
        }
        return matches;
    }

    /** The arguments from the index on, joined by spaces. */
    public static String func_180529_a(String[] args, int index) {
        StringBuilder builder = new StringBuilder();
        for (int i = index; i < args.length; i++) {
            if (i > index) {
                builder.append(' ');
            }
            builder.append(args[i]);
        }
        return builder.toString();
    }
}
