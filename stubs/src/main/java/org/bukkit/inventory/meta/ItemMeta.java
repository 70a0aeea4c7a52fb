// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory.meta;

public interface ItemMeta {
}
