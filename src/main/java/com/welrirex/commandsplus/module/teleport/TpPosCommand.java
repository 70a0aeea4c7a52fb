/*
 * Teleports the player who runs /tppos to the parsed coordinates, keeping the direction they face.
 * The destination is their current world unless a fourth argument names another world. Each bad
 * input ends the command with its own message.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /tppos <x> <y> <z> [world]: the sender's own world unless one is named. */
public final class TpPosCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    public TpPosCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (args.length < 3) { plugin.lang().send(p, "teleport.usage_tppos"); return true; }
        double x, y, z;
        // All three coordinates must parse as doubles, and one bad value rejects the whole
        // command; for example, "10 abc 5" gives the invalid-coordinates message.
        try {
            x = Double.parseDouble(args[0]);
            y = Double.parseDouble(args[1]);
            z = Double.parseDouble(args[2]);
        } catch (NumberFormatException e) { plugin.lang().send(p, "teleport.invalid_coords"); return true; }
        World world = args.length > 3 ? Bukkit.getWorld(args[3]) : p.getWorld();
        // This line can only be reached with a fourth argument, because otherwise the sender's own
        // world is used, so args[3] always exists here.
        if (world == null) { plugin.lang().send(p, "teleport.invalid_world", "world", args[3]); return true; }
        // Yaw and pitch are kept, as /top keeps them.
        Location loc = p.getLocation();
        p.teleportAsync(new Location(world, x, y, z, loc.getYaw(), loc.getPitch())).thenAccept(s -> {
            // The confirmation echoes the raw argument strings as typed, not the parsed doubles.
            if (s) plugin.lang().send(p, "teleport.teleported_pos", "x", args[0], "y", args[1], "z", args[2]);
        });
        return true;
    }
}
