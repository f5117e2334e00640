// Stand-in for the Paper server API: what a living entity holds and wears.
package org.bukkit.inventory;

public interface EntityEquipment {

    /** Never null: an empty hand gives an AIR stack. */
    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);
}
