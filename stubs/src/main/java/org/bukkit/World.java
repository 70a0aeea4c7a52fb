// Stand-in (own code) for the Paper API.
package org.bukkit;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;
	private final String name;
	private final boolean nether;
	private final WorldBorder border = new WorldBorder();
	private long time;
	private boolean storm, thunder;
	final List<Entity> entities = new CopyOnWriteArrayList<>();

	public World(Server server, String name) { this.server = server; this.name = name; nether = name.endsWith("_nether"); }
	public String getName() { return name; }
	public Location getSpawnLocation() { return new Location(this, 0.5, 65, 0.5); }
	/**
	 * Fixed at 64, or 127 in the nether, for any column; Paper reads the terrain.
	 */
	public int getHighestBlockYAt(int x, int z) { return nether ? 127 : 64; }
	public boolean hasCeiling() { return nether; }
	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
	public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
	public WorldBorder getWorldBorder() { return border; }
	public int getMinHeight() { return nether ? 0 : -64; }
	public int getMaxHeight() { return nether ? 256 : 320; }
	public long getTime() { return time; }
	public void setTime(long t) { time = Math.floorMod(t, 24000L); }
	public boolean hasStorm() { return storm; }
	public void setStorm(boolean b) { storm = b; }
	public boolean isThundering() { return thunder; }
	public void setThundering(boolean b) { thunder = b; }
	public List<Player> getPlayers() { return List.<Player>copyOf(server.getOnlinePlayers()).stream().filter(p -> p.getWorld() == this).toList(); }

	public Item dropItemNaturally(Location l, ItemStack stack) {
		return record(new Item(l), "dropped " + stack.getAmount() + " " + stack.getType(), l);
	}
	public LightningStrike strikeLightning(Location l) { return record(new LightningStrike(l), "lightning", l); }
	/** Fireworks only. */
	public <T extends Entity> T spawn(Location l, Class<T> type) { return record(type.cast(new Firework(l)), "spawned firework", l); }
	private <T extends Entity> T record(T e, String what, Location l) {
		entities.add(e);
		server.print("[world] " + what + " at " + l.getBlockX() + ", " + l.getBlockY() + ", " + l.getBlockZ());
		return e;
	}
}
