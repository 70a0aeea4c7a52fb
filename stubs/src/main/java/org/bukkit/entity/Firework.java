// Stand-in (own code) for the Paper API.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private final ItemStack rocket = new ItemStack(Material.FIREWORK_ROCKET);
	public Firework(Location location) { super(location); }
	public FireworkMeta getFireworkMeta() { return (FireworkMeta) rocket.getItemMeta(); }
	public void setFireworkMeta(FireworkMeta meta) { rocket.setItemMeta(meta); }
}
