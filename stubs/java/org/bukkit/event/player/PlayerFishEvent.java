// Stand-in for the Paper server API: a player fishes (casts, catches something, ...).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.Nullable;

public class PlayerFishEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    private final Entity caught;
    private final State state;
    private boolean cancelled;

    public PlayerFishEvent(Player player, @Nullable Entity entity, State state) {
        super(player);
        this.caught = entity;
        this.state = state;
    }

    /** For CAUGHT_FISH, the Item entity of the catch. */
    public @Nullable Entity getCaught() {
        return caught;
    }

    public State getState() {
        return state;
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

    /**
     * Paper also reports states such as CAUGHT_ENTITY, IN_GROUND, FAILED_ATTEMPT, REEL_IN and
     * BITE; only these two exist here.
     */
    public enum State {
        FISHING,
        CAUGHT_FISH
    }
}
