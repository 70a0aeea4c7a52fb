// Stand-in (own code) for the Paper API.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private final World world;
	private final int x, y, z;
	public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	// Flat ground: the top layer at 64, stone below it, netherrack all through in the nether, under a bedrock roof at 127.
	public Material getType() {
		if (y == 127 && world.hasCeiling()) return Material.BEDROCK;
		if (y > 64 || y < world.getMinHeight()) return Material.AIR;
		if (world.getName().endsWith("_nether")) return Material.NETHERRACK;
		return y == 64 ? Material.GRASS_BLOCK : Material.STONE;
	}
	public boolean isSolid() { return getType().isSolid(); }
	public boolean isEmpty() { return getType().isAir(); }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public World getWorld() { return world; }
}
