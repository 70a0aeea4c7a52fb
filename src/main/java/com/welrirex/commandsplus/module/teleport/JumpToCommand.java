/*
 * Handles /jumpto by finding the first block in the player's line of sight within 100 blocks. It
 * teleports the player onto the centre of that block's top face and keeps their view direction.
 * Jailed players and console senders are refused. The confirmation is sent only after the
 * asynchronous teleport succeeds.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /jumpto: stands the player on top of the block they look at, up to 100 blocks away. */
public final class JumpToCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    public JumpToCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // Jailed players are refused before any block lookup, so this cannot be used to leave a
        // jail.
        if (PlayerStatus.isJailed(plugin, p.getUniqueId())) { plugin.lang().send(p, "teleport.blocked_jailed"); return true; }
        // Returns null when nothing is within 100 blocks, for example when looking at open sky.
        Block block = p.getTargetBlockExact(100);
        if (block == null) { sender.sendMessage(plugin.prefix() + "§cNo block in sight."); return true; }
        // Centre of the block's top face, facing the way the player already looks.
        Location dest = block.getLocation().add(0.5, 1, 0.5);
        // A block's location has no facing, so the player's own yaw and pitch are copied onto the
        // destination.
        dest.setYaw(p.getLocation().getYaw());
        dest.setPitch(p.getLocation().getPitch());
        // The teleport finishes later, so the success message is sent from the callback. A failed
        // teleport sends nothing.
        p.teleportAsync(dest).thenAccept(success -> {
            if (success) sender.sendMessage(plugin.prefix() + "§aJumped to §e" + dest.getBlockX() + ", " + dest.getBlockY() + ", " + dest.getBlockZ());
        });
        return true;
    }
}
