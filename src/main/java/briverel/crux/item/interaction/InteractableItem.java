/*
 * PluginItem subclasses implement this to get onInteract calls when a player interacts holding
 * their item.
 */
package briverel.crux.item.interaction;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public interface InteractableItem {

    public void onInteract(@NotNull Player player, @NotNull ItemStack item, @NotNull PlayerInteractEvent event);

}
