// Stand-in for the Paper server API: a raid is won.
package org.bukkit.event.raid;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class RaidFinishEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    private final List<Player> winners;

    /** Simplified: Paper's constructor also takes the raid and the world. */
    public RaidFinishEvent(List<Player> winners) {
        this.winners = winners;
    }

    public List<Player> getWinners() {
        return winners;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
