// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
