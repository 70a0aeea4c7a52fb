// Stand-in (own code) for the Paper API.
package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;
import java.util.*;
import java.util.concurrent.*;
import net.kyori.adventure.text.Component;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.Plugin;

/** One object per online session. */
public class Player extends Entity implements CommandSender, OfflinePlayer, InventoryHolder {
	private final Server server;
	private final OfflinePlayer record;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final Inventory enderChest = new Inventory(this, 27, "Ender Chest");
	private final EntityScheduler scheduler = new EntityScheduler(this);
	private final Set<UUID> hidden = ConcurrentHashMap.newKeySet();
	private Component displayName;
	private double health = 20;
	private int food = 20;
	private float saturation = 5;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, timeRelative = true;
	private WeatherType weather;
	private long time;

	public Player(Server server, OfflinePlayer record, Location at) {
		super(record.getUniqueId(), at);
		this.server = server; this.record = record;
		displayName = Component.text(record.getName());
	}
	/** Moves the player without an event (console moves fire theirs first). */
	public void place(Location to) { location = to.clone(); }

	public String getName() { return record.getName(); }
	public Component displayName() { return displayName; }
	public void displayName(Component name) { displayName = name == null ? Component.text(getName()) : name; }
	public void sendMessage(Component message) { if (isOnline()) server.print(getName(), message); }
	public boolean isOp() { return server.isOp(getUniqueId()); }
	public void setOp(boolean op) { server.setOp(getUniqueId(), op); }
	public boolean hasPermission(String node) { return server.hasPermission(getUniqueId(), node); }
	public boolean hasPlayedBefore() { return record.hasPlayedBefore(); }
	public long getLastPlayed() { return record.getLastPlayed(); }
	public boolean isOnline() { return server.getOnlinePlayers().contains(this); }
	public Player getPlayer() { return isOnline() ? this : null; }

	public CompletableFuture<Boolean> teleportAsync(Location to) {
		PlayerTeleportEvent e = new PlayerTeleportEvent(this, getLocation(), to.clone(), PlayerTeleportEvent.TeleportCause.PLUGIN);
		server.getPluginManager().callEvent(e);
		if (!e.isCancelled()) place(e.getTo());
		return CompletableFuture.completedFuture(!e.isCancelled());
	}
	public EntityScheduler getScheduler() { return scheduler; }
	public PlayerInventory getInventory() { return inventory; }
	public Inventory getEnderChest() { return enderChest; }
	public InventoryView openInventory(Inventory inv) {
		server.print("[" + getName() + "] opened " + inv.getTitle() + " (" + inv.getSize() + " slots)");
		return new InventoryView(this, inv, inventory, inv.getTitle());
	}
	/**
	 * The location and force flag are ignored; Bukkit, without force, needs a crafting table at
	 * the location.
	 */
	public InventoryView openWorkbench(Location at, boolean force) { return openInventory(new Inventory(null, 10, "Crafting")); }
	public InventoryView openAnvil(Location at, boolean force) { return openInventory(new Inventory(null, 3, "Repairing")); }
	public int getPing() { return 0; }
	/**
	 * The plugin argument is ignored here; Bukkit keeps a player hidden until every plugin that
	 * hid them has shown them again.
	 */
	public void hidePlayer(Plugin plugin, Player other) { hidden.add(other.getUniqueId()); }
	public void showPlayer(Plugin plugin, Player other) { hidden.remove(other.getUniqueId()); }
	public boolean canSee(Player other) { return !hidden.contains(other.getUniqueId()); }
	public double getHealth() { return health; }
	/**
	 * Stored as given; Bukkit throws IllegalArgumentException for health below zero or above the
	 * maximum.
	 */
	public void setHealth(double health) { this.health = health; }
	public double getMaxHealth() { return 20; }
	public int getFoodLevel() { return food; }
	public void setFoodLevel(int food) { this.food = food; }
	public float getSaturation() { return saturation; }
	public void setSaturation(float saturation) { this.saturation = saturation; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public boolean getAllowFlight() { return allowFlight; }
	public void setAllowFlight(boolean allow) { allowFlight = allow; }
	/** Nobody flies on this server: there is no client to lift off. */
	public boolean isFlying() { return false; }
	public WeatherType getPlayerWeather() { return weather; }
	public void setPlayerWeather(WeatherType type) { weather = type; }
	public void resetPlayerWeather() { weather = null; }
	public void setPlayerTime(long time, boolean relative) { this.time = time; timeRelative = relative; }
	public boolean isPlayerTimeRelative() { return timeRelative; }
	public void resetPlayerTime() { setPlayerTime(0, true); }
	public void kick(Component message) { server.kick(this, message); }
	public boolean performCommand(String command) { return server.dispatch(this, command); }

	/** The first solid block looking from the eye, in steps of 0.05. */
	public Block getTargetBlockExact(int maxDistance) {
		double yaw = Math.toRadians(location.getYaw()), pitch = Math.toRadians(location.getPitch());
		for (double d = 0; d <= maxDistance; d += 0.05) {
			// The eye sits a fixed 1.62 above the feet, and a step can skip a block's corner;
			// Paper ray-traces block shapes exactly.
			Block b = getLocation().add(-Math.sin(yaw) * Math.cos(pitch) * d, 1.62 - Math.sin(pitch) * d, Math.cos(yaw) * Math.cos(pitch) * d).getBlock();
			if (b.isSolid()) return b;
		}
		return null;
	}
}
