// Stand-in (own code) for the Paper API.
package org.bukkit;

import io.papermc.paper.threadedregions.scheduler.*;
import java.util.*;
import java.util.logging.Logger;
import net.kyori.adventure.text.Component;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;

public final class Bukkit {
	private static Server s;

	/**
	 * Replaces any earlier server silently, unlike Bukkit, which throws when a server is already
	 * set.
	 */
	public static void setServer(Server server) { s = server; }
	public static Server getServer() { return s; }
	public static String getName() { return s.getName(); }
	public static String getVersion() { return s.getVersion(); }
	public static Collection<? extends Player> getOnlinePlayers() { return s.getOnlinePlayers(); }
	public static Player getPlayer(UUID id) { return s.getPlayer(id); }
	public static Player getPlayerExact(String name) { return s.getPlayerExact(name); }
	public static OfflinePlayer getOfflinePlayer(String name) { return s.getOfflinePlayer(name); }
	public static OfflinePlayer getOfflinePlayer(UUID id) { return s.getOfflinePlayer(id); }
	public static OfflinePlayer[] getOfflinePlayers() { return s.getOfflinePlayers(); }
	public static int getMaxPlayers() { return s.getMaxPlayers(); }
	public static World getWorld(String name) { return s.getWorld(name); }
	public static List<World> getWorlds() { return s.getWorlds(); }
	public static BanList getBanList(BanList.Type type) { return s.getBanList(type); }
	public static PluginManager getPluginManager() { return s.getPluginManager(); }
	public static ServicesManager getServicesManager() { return s.getServicesManager(); }
	public static AsyncScheduler getAsyncScheduler() { return s.getAsyncScheduler(); }
	public static GlobalRegionScheduler getGlobalRegionScheduler() { return s.getGlobalRegionScheduler(); }
	public static RegionScheduler getRegionScheduler() { return s.getRegionScheduler(); }
	public static Iterator<Recipe> recipeIterator() { return s.recipeIterator(); }
	public static int broadcast(Component message) { return s.broadcast(message); }
	public static ConsoleCommandSender getConsoleSender() { return s.getConsoleSender(); }
	public static Inventory createInventory(InventoryHolder holder, int size, Component title) { return s.createInventory(holder, size, title); }
	public static Logger getLogger() { return s.getLogger(); }
}
