/*
 * Handles the random-teleport command. onCommand reads an optional trailing player name, then an
 * optional world name, then an optional radius. It checks permission, jail status, whether the
 * world has its own config section, and the cooldown. It then reads the sampling bounds from
 * config and passes them to attempt. attempt picks a random column in a square around the
 * configured centre and looks up its height on the region scheduler that owns that chunk. It calls
 * itself again with one fewer attempt whenever the spot is out of range, not solid, or the
 * teleport fails. Tab completion suggests world and player names.
 */
package com.welrirex.commandsplus.module.randomtp;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RandomTeleportCommand implements CommandExecutor, TabCompleter {

	private final CommandsPlusPlugin plugin;
	private final Random random = new Random();
	private static final String COOLDOWN_KEY = "randomtp";

	public RandomTeleportCommand(CommandsPlusPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command,
			@NotNull String label, @NotNull String[] args) {
		// The args are copied into a mutable list because Arrays.asList alone is fixed-size and
		// remove would throw. Once the player and world are removed, list.get(0) is the radius.
		List<String> list = new ArrayList<>(Arrays.asList(args));

		// Optional last-arg target player
		Player target = null;
		if (!list.isEmpty()) {
			// The last argument counts as a target only if it exactly matches an online player's
			// name. For example, in "/rtp world_nether 500 Alex" the target is Alex and the list
			// left over is [world_nether, 500].
			Player p = Bukkit.getPlayerExact(list.get(list.size() - 1));
			if (p != null) {
				target = p;
				list.remove(list.size() - 1);
			}
		}
		if (target == null) {
			// A console sender that names no player gets the usage line, since there is no one to
			// teleport.
			if (!(sender instanceof Player p)) {
				sender.sendMessage(plugin.prefix() + "§cUsage: /" + label + " [world] [radius] <player>");
				return true;
			}
			target = p;
		}

		// The other-player permission is needed only when the sender is not teleporting
		// themselves.
		if (!sender.equals(target) && !sender.hasPermission("commandsplus.randomtp.other")) {
			plugin.lang().send(sender, "randomtp.no_perm_other");
			return true;
		}
		if (PlayerStatus.isJailed(plugin, target.getUniqueId())) {
			plugin.lang().send(sender, "teleport.blocked_jailed");
			return true;
		}

		// --- World ---
		World world = target.getWorld();
		if (!list.isEmpty()) {
			// An unknown world name stays in the list and is then read as a radius. Because it is
			// not a number, it is ignored there.
			World w = Bukkit.getWorld(list.get(0));
			if (w != null) {
				world = w;
				list.remove(0);
			}
		}
		String worldKey = "modules.randomtp.worlds." + world.getName();
		// A world is enabled only if it has its own section under modules.randomtp.worlds.
		if (!plugin.getConfig().isConfigurationSection(worldKey)) {
			plugin.lang().send(sender, "randomtp.disabled_world", "world", world.getName());
			return true;
		}

		// --- Radius override ---
		int radius = plugin.getConfig().getInt(worldKey + ".radius", 1000);
		if (!list.isEmpty()) {
			try {
				// The override is capped at half the world border size, rounded up. For example, a
				// 60000-block border gives 30000. It is also capped at (Integer.MAX_VALUE - 1) /
				// 2, so radius * 2 + 1 in attempt is at most Integer.MAX_VALUE.
				int maxRadius = (int) Math.min((Integer.MAX_VALUE - 1) / 2,
						Math.ceil(world.getWorldBorder().getSize() / 2.0));
				// If the argument is not a number, the configured radius is kept.
				radius = Math.min(Integer.parseInt(list.get(0)), maxRadius);
			} catch (NumberFormatException ignored) {
			}
		}
		// A zero or negative radius, from config or argument, becomes 1000, so the bound passed to
		// nextInt is at least 3.
		if (radius <= 0)
			radius = 1000;

		// --- Cooldown ---
		long cooldown = plugin.getConfig().getLong("modules.randomtp.cooldown_seconds", 60);
		if (cooldown > 0) {
			// The cooldown is tracked for the target, not the sender. remaining is in
			// milliseconds.
			long remaining = plugin.cooldowns().remaining(COOLDOWN_KEY, target, "commandsplus.randomtp.bypass");
			if (remaining > 0) {
				// Integer division rounds down, so 2500 ms shows as 2 seconds.
				plugin.lang().send(sender, "randomtp.cooldown", "seconds", (remaining / 1000L));
				return true;
			}
			// The cooldown starts before the search, so it applies even when no safe spot is
			// found.
			plugin.cooldowns().set(COOLDOWN_KEY, target, cooldown);
		}

		int attempts = plugin.getConfig().getInt("modules.randomtp.max_attempts", 10);
		int centerX = plugin.getConfig().getInt(worldKey + ".center_x", 0);
		int centerZ = plugin.getConfig().getInt(worldKey + ".center_z", 0);
		// When the world section leaves out min_y or max_y, the world's own height limits are
		// used.
		int minY = plugin.getConfig().getInt(worldKey + ".min_y", world.getMinHeight());
		int maxY = plugin.getConfig().getInt(worldKey + ".max_y", world.getMaxHeight());

		attempt(sender, target, world, radius, centerX, centerZ, minY, maxY, attempts);
		return true;
	}

	/**
	 * Picks a random spot and retries with a new one until a safe location is
	 * found or the attempts run out.
	 */
	private void attempt(CommandSender sender, Player target, World world, int radius,
			int centerX, int centerZ, int minY, int maxY, int attempts) {
		// If max_attempts is configured as 0 or less, this fails on the very first call.
		if (attempts <= 0) {
			sendOnPlayerThread(sender, plugin.prefix() + plugin.lang().get("randomtp.failed"));
			return;
		}
		// Pick random coordinate in the configured square
		int x = centerX + random.nextInt(radius * 2 + 1) - radius;
		int z = centerZ + random.nextInt(radius * 2 + 1) - radius;

		// An arithmetic shift by 4 is floor division by 16, so x = -1 maps to chunk -1, not 0.
		int chunkX = x >> 4;
		int chunkZ = z >> 4;

		// Run on the region that owns the target chunk
		Bukkit.getRegionScheduler().run(plugin, world, chunkX, chunkZ, task -> {
			int y = world.getHighestBlockYAt(x, z);
			// Under a ceiling, such as the nether's bedrock roof, the highest block is the roof, so the
			// search walks down from maxY to the first solid block with two free blocks above it.
			if (world.hasCeiling()) {
				// If no match is found, the loop ends at minY - 1, which the range check below
				// rejects.
				y = maxY;
				while (y >= minY && !(world.getBlockAt(x, y, z).isSolid()
						&& world.getBlockAt(x, y + 1, z).isEmpty() && world.getBlockAt(x, y + 2, z).isEmpty()))
					y--;
			}
			// This also rejects open-sky surfaces outside the configured band. For example, a
			// surface at 40 fails when min_y is 64.
			if (y < minY || y > maxY) {
				attempt(sender, target, world, radius, centerX, centerZ, minY, maxY, attempts - 1);
				return;
			}
			Block below = world.getBlockAt(x, y, z);
			// A non-solid top block, such as water, is not a safe floor.
			if (!below.isSolid()) {
				attempt(sender, target, world, radius, centerX, centerZ, minY, maxY, attempts - 1);
				return;
			}
			// The half-block offsets centre the player in the column, standing on the solid block.
			Location loc = new Location(world, x + 0.5, y + 1, z + 0.5);
			// A failed teleport counts as one used attempt and retries at a new random spot.
			target.teleportAsync(loc).thenAccept(success -> {
				if (!success) {
					attempt(sender, target, world, radius, centerX, centerZ, minY, maxY, attempts - 1);
					return;
				}
				// The teleported message runs on the target's own scheduler instead of directly in
				// the future's callback.
				target.getScheduler().run(plugin,
						t -> plugin.lang().send(target, "randomtp.teleported",
								"x", loc.getBlockX(), "z", loc.getBlockZ()),
						null);
				if (!target.equals(sender)) {
					sendOnPlayerThread(sender, plugin.prefix()
							+ plugin.lang().get("randomtp.teleport_other", "player", target.getName()));
				}
			});
		});
	}

	/**
	 * A player sender is messaged through that player's scheduler. Other senders, such as the
	 * console, are messaged directly.
	 */
	private void sendOnPlayerThread(CommandSender sender, String message) {
		if (sender instanceof Player p) {
			p.getScheduler().run(plugin, t -> p.sendMessage(message), null);
		} else {
			sender.sendMessage(message);
		}
	}

	@Override
	@Nullable
	public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command,
			@NotNull String alias, @NotNull String[] args) {
		List<String> ret = new ArrayList<>();
		// The first argument may be a world or a lone target player, so both kinds are offered.
		// The second argument can only be the player. Matching is a case-insensitive prefix match,
		// and any other argument count gets an empty list.
		if (args.length == 1) {
			String start = args[0].toLowerCase();
			for (World w : Bukkit.getWorlds())
				if (w.getName().toLowerCase().startsWith(start))
					ret.add(w.getName());
			for (Player p : Bukkit.getOnlinePlayers())
				if (p.getName().toLowerCase().startsWith(start))
					ret.add(p.getName());
		} else if (args.length == 2) {
			String start = args[1].toLowerCase();
			for (Player p : Bukkit.getOnlinePlayers())
				if (p.getName().toLowerCase().startsWith(start))
					ret.add(p.getName());
		}
		return ret;
	}
}
