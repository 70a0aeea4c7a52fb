/*
 * Supplies tab completion with the names of online players that begin with a typed prefix.
 */
package com.welrirex.commandsplus.util;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class Players {
    private Players() { }

    /** Online names starting with the prefix, case ignored. */
    public static List<String> tabComplete(String prefix) {
        // Lowercased once here, and each name is lowercased too, so an empty prefix matches
        // everyone online.
        String p = prefix.toLowerCase();
        return Bukkit.getOnlinePlayers().stream().map(Player::getName)
                .filter(n -> n.toLowerCase().startsWith(p)).collect(Collectors.toList());
    }
}
