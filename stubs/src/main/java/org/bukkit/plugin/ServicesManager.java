// Stand-in (own code) for the Paper API.
package org.bukkit.plugin;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServicesManager {
	private final List<RegisteredServiceProvider<?>> providers = new CopyOnWriteArrayList<>();

	/**
	 * The plugin argument is ignored in this stub, unlike Bukkit, which stores it with the
	 * registration.
	 */
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		providers.add(new RegisteredServiceProvider<>(service, provider, priority));
	}
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.stream().filter(r -> r.getService() == service)
				.max(Comparator.comparing(r -> r.priority())).orElse(null);
	}
	public <T> T load(Class<T> service) {
		RegisteredServiceProvider<T> r = getRegistration(service);
		return r == null ? null : r.getProvider();
	}
	public void unregister(Object provider) { providers.removeIf(r -> r.getProvider() == provider); }
}
