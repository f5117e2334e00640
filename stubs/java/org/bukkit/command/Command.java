// Stand-in for the Paper server API: a command the server knows.
package org.bukkit.command;

import java.util.List;

public abstract class Command {

    private final String name;
    private final String usage;

    protected Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    /** Runs the command; false when it did not handle it. */
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /** Completions for the last argument; null lets the server offer player names. */
    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);
}
