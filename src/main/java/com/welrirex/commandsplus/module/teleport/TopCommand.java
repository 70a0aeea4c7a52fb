/*
 * Moves a player to stand one block above the highest block in their current column, keeping x, z
 * and facing, after refusing non-players and jailed players; it teleports at once with no delay.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class TopCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    public TopCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (PlayerStatus.isJailed(plugin, p.getUniqueId())) { plugin.lang().send(p, "teleport.blocked_jailed"); return true; }

        Location loc = p.getLocation();
        // getHighestBlockYAt gives the y of the top block, so adding 1 places the feet in the
        // space above it. For example, a top block at y 64 gives a destination y of 65.
        int topY = p.getWorld().getHighestBlockYAt(loc.getBlockX(), loc.getBlockZ());
        Location dest = new Location(p.getWorld(), loc.getX(), topY + 1, loc.getZ(), loc.getYaw(), loc.getPitch());
        // The message is sent only after the async teleport reports success, and it prints block
        // coordinates, so x 10.7 shows as 10.
        p.teleportAsync(dest).thenAccept(success -> {
            if (success) sender.sendMessage(plugin.prefix() + "§aTeleported to top: §e" + dest.getBlockX() + ", " + dest.getBlockY() + ", " + dest.getBlockZ());
        });
        return true;
    }
}
