// Stand-in (own code) for the Paper API.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import org.bukkit.event.*;

public class PluginManager {
	private record Handler(Listener listener, Method method, EventHandler info, Plugin plugin) { }
	public final List<Plugin> plugins = new CopyOnWriteArrayList<>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only methods declared on the listener's own class count; Bukkit also registers public
		// handlers inherited from superclasses, and refuses a plugin that is not enabled.
		for (Method m : listener.getClass().getDeclaredMethods()) {
			EventHandler info = m.getAnnotation(EventHandler.class);
			if (info == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
			m.setAccessible(true);
			handlers.add(new Handler(listener, m, info, plugin));
		}
	}
	public void unregister(Listener listener) { handlers.removeIf(h -> h.listener == listener); }
	public Plugin getPlugin(String name) { return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }

	public void callEvent(Event event) {
		// Each event class has its own handlers (a teleport doesn't reach move handlers); a stable sort
		// keeps registration order within one priority.
		for (Handler h : handlers.stream().filter(h -> h.method.getParameterTypes()[0] == event.getClass())
				.sorted(Comparator.comparing(h -> h.info.priority())).toList()) {
			if (h.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable t = e instanceof InvocationTargetException i ? i.getCause() : e;
				h.plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getEventName() + ": " + t, t);
			}
		}
	}
}
