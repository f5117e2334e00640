/*
 * Routes interaction and melee damage events to the PluginItem behind the item involved, when that
 * item implements InteractableItem or AttackingItem; other items are ignored.
 */
package briverel.crux.listener;

import briverel.crux.item.CustomItem;
import briverel.crux.item.data.PluginItem;
import briverel.crux.item.interaction.AttackingItem;
import briverel.crux.item.interaction.InteractableItem;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ItemInteractListener implements Listener {

    /**
     * Not ignoreCancelled, so handlers also receive interactions that were already cancelled.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player p = event.getPlayer();
        ItemStack item = event.getItem();
        // Null when the hand is empty.
        if (item == null) return;
        CustomItem custom = new CustomItem(item);
        PluginItem pluginItem = custom.getData();
        if (pluginItem instanceof InteractableItem i) {
            i.onInteract(p, item, event);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Only living damagers carry equipment, so projectiles and other non-living damagers are
        // skipped.
        if (!(event.getDamager() instanceof LivingEntity damager)) return;
        if (damager.getEquipment() == null) return;
        ItemStack item = damager.getEquipment().getItemInMainHand();
        CustomItem custom = new CustomItem(item);
        PluginItem pluginItem = custom.getData();
        // Anything that is not an AttackingItem, null included, falls through without a call.
        if (pluginItem instanceof AttackingItem i) {
            i.onAttack(damager, event.getEntity(), item, event);
        }
    }

}
