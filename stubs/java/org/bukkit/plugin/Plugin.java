// Stand-in for the Paper server API: a plugin, which also handles its own commands.
package org.bukkit.plugin;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.Nullable;

public interface Plugin {

    File getDataFolder();

    String getName();

    Server getServer();

    /** False makes the server show the command's usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    /** Null lets the server offer the online player names. */
    @Nullable List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
