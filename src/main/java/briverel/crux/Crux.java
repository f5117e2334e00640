package briverel.crux;

import java.util.List;

import briverel.crux.format.Format;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared entry points of the library: the text format and online player lookups.
 */
public class Crux {

    /**
     * MiniMessage text such as "<red>Hi" for item names, lore and messages.
     */
    public static final Format FORMAT = new Format(MiniMessage.miniMessage());

    /**
     * An online player by exact name, else by name prefix, ignoring case; null when none.
     */
    public static @Nullable Player getPlayer(@NotNull String name) {
        return Bukkit.getPlayer(name);
    }

    public static @NotNull List<String> playerList() {
        return Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
    }
}
