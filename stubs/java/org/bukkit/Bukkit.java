// Stand-in for the Paper server API: static access to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.Nullable;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Unlike Bukkit, the stand-in lets a new server replace the old one (tests restart it). */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    /** Exact name first, then the shortest name starting with it, ignoring case. */
    public static @Nullable Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static @Nullable Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }

    public static @Nullable Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Inventory createInventory(@Nullable InventoryHolder owner, int size, Component title) {
        return server.createInventory(owner, size, title);
    }
}
