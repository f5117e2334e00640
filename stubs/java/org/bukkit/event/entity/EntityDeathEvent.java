// Stand-in for the Paper server API: a living entity dies.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Paper's version also carries the dropped experience, which handlers can read and change; this
 * stub has none.
 */
public class EntityDeathEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    private final LivingEntity entity;
    private final DamageSource damageSource;
    private final List<ItemStack> drops;

    public EntityDeathEvent(LivingEntity entity, DamageSource damageSource, List<ItemStack> drops) {
        this.entity = entity;
        this.damageSource = damageSource;
        this.drops = drops;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public DamageSource getDamageSource() {
        return damageSource;
    }

    /** Mutable: the items dropped where the entity died. */
    public List<ItemStack> getDrops() {
        return drops;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
