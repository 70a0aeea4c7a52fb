/*
 * When a player joins for the first time, they are sent to the stored spawn. Nothing happens if no
 * spawn is set or the player has joined before.
 */
package com.welrirex.commandsplus.module.spawn;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public final class SpawnFirstJoinListener implements Listener {

	private final CommandsPlusPlugin plugin;
	private final SpawnModule module;

	public SpawnFirstJoinListener(CommandsPlusPlugin plugin, SpawnModule module) {
		this.plugin = plugin;
		this.module = module;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		if (event.getPlayer().hasPlayedBefore())
			return;
		Location spawn = module.getSpawn();
		if (spawn != null) {
			// The teleport result is not checked, and no message is sent.
			event.getPlayer().teleportAsync(spawn);
		}
	}
}
