/*
 * Creates each player's PlayerMemory on join, and removes and unloads it on quit.
 */
package briverel.crux.listener;

import briverel.crux.data.PlayerMemory;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerDataListener implements Listener {

    /**
     * LOW runs before normal-priority join handlers, so they find the memory already created.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOW)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        PlayerMemory.getOrCreate(p);
    }

    /**
     * MONITOR runs last, so other quit handlers can still reach the memory before it is removed.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        PlayerMemory data = PlayerMemory.remove(p);
        if (data == null) return;
        data.unload(p);
    }

}
