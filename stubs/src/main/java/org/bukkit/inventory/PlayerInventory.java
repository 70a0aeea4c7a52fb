// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/** Slots 0-35 storage (0 the held slot), 36-39 boots, leggings, chestplate, helmet, 40 off hand. */
public class PlayerInventory extends Inventory {
    /** Stand-in internal: one per Player. */
    public PlayerInventory(Player player) { super(player, 41, "Inventory"); }

    @Override int storage() { return 36; }

    public ItemStack getItemInMainHand() { ItemStack s = getItem(0); return s == null ? new ItemStack(Material.AIR) : s; }
    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
    public ItemStack getHelmet() { return getItem(39); }
    public void setHelmet(ItemStack item) { setItem(39, item); }
}
