// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** What a player has open; the server builds it. */
public record InventoryView(Player getPlayer, Inventory getTopInventory, Inventory getBottomInventory, String getTitle) {
}
