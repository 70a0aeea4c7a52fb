// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;

public interface OfflinePlayer {
    UUID getUniqueId();
    String getName();
    boolean hasPlayedBefore();
    boolean isOnline();
    Player getPlayer();
    long getLastPlayed();
}
