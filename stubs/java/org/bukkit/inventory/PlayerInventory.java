// Stand-in for the Paper server API: a player's inventory (36 storage slots, hotbar 0-8, then armor and off hand).
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory implements EntityEquipment {

    public PlayerInventory(HumanEntity owner) {
        super(owner, 41, Component.text("Inventory"));
    }

    @Override
    int storageSize() {
        return 36;
    }

    /** The selected hotbar slot is always slot 0 here. */
    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
