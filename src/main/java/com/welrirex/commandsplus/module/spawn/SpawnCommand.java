/*
 * Teleports a player sender to the stored spawn. If none is stored, it uses the first loaded
 * world's spawn location. Non-players and jailed players are refused.
 */
package com.welrirex.commandsplus.module.spawn;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class SpawnCommand implements CommandExecutor {

	private final CommandsPlusPlugin plugin;
	private final SpawnModule module;

	public SpawnCommand(CommandsPlusPlugin plugin, SpawnModule module) {
		this.plugin = plugin;
		this.module = module;
	}

	@Override
	public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command,
			@NotNull String label, @NotNull String[] args) {
		if (!(sender instanceof Player p)) {
			plugin.lang().send(sender, "core.players_only");
			return true;
		}
		if (PlayerStatus.isJailed(plugin, p.getUniqueId())) {
			plugin.lang().send(p, "teleport.blocked_jailed");
			return true;
		}

		Location spawn = module.getSpawn();
		if (spawn == null) {
			// Fall back to the first world's spawn if none has been set.
			World main = Bukkit.getWorlds().get(0);
			spawn = main.getSpawnLocation();
		}

		// Only a successful teleport is confirmed. A failed one ends silently.
		p.teleportAsync(spawn).thenAccept(success -> {
			if (success) {
				plugin.lang().send(p, "spawn.teleported");
			}
		});
		return true;
	}
}
