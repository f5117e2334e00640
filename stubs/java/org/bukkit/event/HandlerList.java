// Stand-in for the Paper server API: the registered listeners of one event class, by priority.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {

    private static final List<HandlerList> ALL = new ArrayList<>();

    private final Map<EventPriority, List<RegisteredListener>> byPriority = new EnumMap<>(EventPriority.class);

    public HandlerList() {
        for (EventPriority priority : EventPriority.values()) {
            byPriority.put(priority, new ArrayList<>());
        }
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /**
     * Bukkit throws IllegalStateException when the same registered listener is added twice at one
     * priority; this stub appends the duplicate, so it shows up twice in getRegisteredListeners.
     */
    public synchronized void register(RegisteredListener listener) {
        byPriority.get(listener.getPriority()).add(listener);
    }

    public synchronized void unregister(Plugin plugin) {
        byPriority.values().forEach(list -> list.removeIf(l -> l.getPlugin() == plugin));
    }

    public synchronized void unregister(Listener listener) {
        byPriority.values().forEach(list -> list.removeIf(l -> l.getListener() == listener));
    }

    /** A snapshot, LOWEST first and MONITOR last. */
    public synchronized RegisteredListener[] getRegisteredListeners() {
        return byPriority.values().stream().flatMap(List::stream).toArray(RegisteredListener[]::new);
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (ALL) {
            ALL.forEach(list -> list.unregister(plugin));
        }
    }

    public static void unregisterAll(Listener listener) {
        synchronized (ALL) {
            ALL.forEach(list -> list.unregister(listener));
        }
    }

    public static void unregisterAll() {
        synchronized (ALL) {
            for (HandlerList list : ALL) {
                synchronized (list) {
                    list.byPriority.values().forEach(List::clear);
                }
            }
        }
    }
}
