// Stand-in for the Paper server API: a player interacts (clicks) with an item in hand, or none.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class PlayerInteractEvent extends PlayerEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    private final ItemStack item;

    /** Simplified: Paper's constructor also takes the action, clicked block and face. */
    public PlayerInteractEvent(Player who, @Nullable ItemStack item) {
        super(who);
        this.item = item;
    }

    /** Null when the hand is empty. */
    public @Nullable ItemStack getItem() {
        return item;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
