// Stand-in for the Paper server API: base of all events.
package org.bukkit.event;

import org.bukkit.Bukkit;

public abstract class Event {

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();

    /** Dispatches this event to its listeners; false when a cancellable event ends up cancelled. */
    public boolean callEvent() {
        Bukkit.getPluginManager().callEvent(this);
        return !(this instanceof Cancellable cancellable) || !cancellable.isCancelled();
    }
}
