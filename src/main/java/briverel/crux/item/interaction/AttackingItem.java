/*
 * PluginItem subclasses implement this to get onAttack calls when a living damager's main-hand
 * item resolves to them.
 */
package briverel.crux.item.interaction;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public interface AttackingItem {

    public void onAttack(@NotNull Entity attacker, @NotNull Entity target, @NotNull ItemStack item, @NotNull EntityDamageByEntityEvent event);

}
