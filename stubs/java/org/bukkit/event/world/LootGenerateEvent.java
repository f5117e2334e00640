// Stand-in for the Paper server API: loot is generated from a loot table (e.g. a chest is opened).
package org.bukkit.event.world;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.loot.LootTable;
import org.jetbrains.annotations.Nullable;

public class LootGenerateEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    private final Entity entity;
    private final LootTable lootTable;
    private boolean cancelled;

    /** Simplified: Paper's constructor also takes the world, holder, context and items. */
    public LootGenerateEvent(@Nullable Entity entity, LootTable lootTable) {
        this.entity = entity;
        this.lootTable = lootTable;
    }

    /** The entity that caused the generation (e.g. the player opening the chest), if any. */
    public @Nullable Entity getEntity() {
        return entity;
    }

    public LootTable getLootTable() {
        return lootTable;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
