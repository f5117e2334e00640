// Stand-in for the Paper server API: a human with an inventory and an open inventory view.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, AnimalTamer, InventoryHolder {

    @Override
    PlayerInventory getInventory();

    InventoryView openInventory(Inventory inventory);

    /** The open view; the player's own inventory (with the crafting grid on top) when nothing is open. */
    InventoryView getOpenInventory();

    void closeInventory();
}
