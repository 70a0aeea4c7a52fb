// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {
    boolean setOwningPlayer(OfflinePlayer owner);
    OfflinePlayer getOwningPlayer();
}
