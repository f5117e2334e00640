// Stand-in for the Paper server API: a command declared in a plugin's plugin.yml.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin owner;

    public PluginCommand(String name, String usage, Plugin owner) {
        super(name, usage == null ? "" : usage);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    /** Routes to the plugin; a false return shows the usage with <command> replaced by the label. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean handled = owner.onCommand(sender, this, commandLabel, args);
        if (!handled && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return handled;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return owner.onTabComplete(sender, this, alias, args);
    }
}
