/*
 * Swaps the server's join and quit messages for lang text with the player's name filled in. Joins
 * pick one of two keys by whether the server has seen the player before.
 */
package com.welrirex.commandsplus.module.joinleave;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/** Replaces the server's join and quit messages with the module's lang keys. */
public final class JoinLeaveListener implements Listener {
    private final CommandsPlusPlugin plugin;

    public JoinLeaveListener(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // hasPlayedBefore is false on a player's very first join, so only that join gets
        // joinleave.first_join.
        String key = event.getPlayer().hasPlayedBefore() ? "joinleave.join" : "joinleave.first_join";
        event.joinMessage(plugin.lang().component(key, "player", event.getPlayer().getName()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        event.quitMessage(plugin.lang().component("joinleave.quit", "player", event.getPlayer().getName()));
    }
}
