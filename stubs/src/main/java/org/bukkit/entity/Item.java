// Stand-in (own code) for the Paper API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack stack;
	public Item(Location location, ItemStack stack) { super(location); this.stack = stack; }
	public ItemStack getItemStack() { return stack.clone(); }
}
