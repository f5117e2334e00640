// Part of the stand-in server: registers @EventHandler methods and dispatches events to them.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;

public class StandinPluginManager implements PluginManager {

    private final StandinServer server;

    StandinPluginManager(StandinServer server) {
        this.server = server;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Listeners are registered whether or not the plugin is enabled, whereas Bukkit throws an
        // IllegalPluginAccessException for a plugin that is not enabled.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic()) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                server.print(plugin.getName() + " attempted to register an invalid EventHandler method signature \""
                        + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            Class<? extends Event> eventClass = params[0].asSubclass(Event.class);
            method.setAccessible(true);
            handlerList(eventClass).register(new RegisteredListener(listener, method, eventClass,
                    handler.priority(), plugin, handler.ignoreCancelled()));
        }
    }

    /** The list of the nearest class (the event's own, or a superclass) that declares static getHandlerList(). */
    private static HandlerList handlerList(Class<? extends Event> eventClass) {
        for (Class<?> c = eventClass; c != null && c != Event.class; c = c.getSuperclass()) {
            try {
                Method getter = c.getDeclaredMethod("getHandlerList");
                getter.setAccessible(true);
                return (HandlerList) getter.invoke(null);
            } catch (NoSuchMethodException e) {
                // look further up
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot get the handler list of " + c.getName(), e);
            }
        }
        throw new IllegalStateException("Unable to find handler list for event " + eventClass.getName()
                + ". Static getHandlerList method required!");
    }

    /** A failing handler is reported and the others still run. */
    @Override
    public void callEvent(Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            try {
                listener.callEvent(event);
            } catch (InvocationTargetException e) {
                server.log("Could not pass event " + event.getEventName() + " to " + listener.getPlugin().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                server.log("Could not pass event " + event.getEventName() + " to " + listener.getPlugin().getName(), e);
            }
        }
    }
}
