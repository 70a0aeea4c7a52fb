/*
 * Handles /setspawn by passing the player's current location to SpawnModule.setSpawn and
 * confirming with the spawn.set message. Console senders get the players-only message instead.
 */
package com.welrirex.commandsplus.module.spawn;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Saves the sender's exact location, facing included, as the spawn.
 */
public final class SetSpawnCommand implements CommandExecutor {

	private final CommandsPlusPlugin plugin;
	private final SpawnModule module;

	public SetSpawnCommand(CommandsPlusPlugin plugin, SpawnModule module) {
		this.plugin = plugin;
		this.module = module;
	}

	@Override
	public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command,
			@NotNull String label, @NotNull String[] args) {
		// Console has no location to save, so only players get past this point.
		if (!(sender instanceof Player p)) {
			plugin.lang().send(sender, "core.players_only");
			return true;
		}
		// The location is passed as is, so the spawn keeps both position and facing.
		module.setSpawn(p.getLocation());
		plugin.lang().send(p, "spawn.set");
		return true;
	}
}
