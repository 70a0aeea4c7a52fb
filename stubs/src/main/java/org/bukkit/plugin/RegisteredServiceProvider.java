// Stand-in (own code) for the Paper API.
package org.bukkit.plugin;

public record RegisteredServiceProvider<T>(Class<T> getService, T getProvider, ServicePriority priority) { }
