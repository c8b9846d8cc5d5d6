/* Stand-in for the Bukkit API: registers listeners and calls their handlers for each event. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		final JavaPlugin plugin;
		final Listener listener;
		final Method method;

		Handler(JavaPlugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	/** Finds the listener's @EventHandler methods that take one event. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Calls each handler whose parameter type matches the event; a handler's exception is rethrown. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public void unregisterAll(JavaPlugin plugin) {
		handlers.removeIf(handler -> handler.plugin == plugin);
	}
}
