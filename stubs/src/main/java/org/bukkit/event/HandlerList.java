// Stand-in (own code) for the Paper API.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {
	public static void unregisterAll(Listener listener) { Bukkit.getPluginManager().unregister(listener); }
}
