/*
 * Handles /tphere for a player sender. It finds the named online player by exact name and moves
 * them to the sender's current location asynchronously. Only once the teleport reports success
 * does the sender get a confirmation and an audit entry get written.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /tphere <player>: brings the target to the sender at once, with no delay. */
public final class TpHereCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    // The module is taken as TeleportModule registers it; the /back point comes from its listener.
    public TpHereCommand(CommandsPlusPlugin plugin, TeleportModule module) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (args.length < 1) { plugin.lang().send(p, "teleport.usage_tphere"); return true; }
        // This is an exact-name lookup, so a partial name such as "Ste" does not match an online
        // "Steve" and gives the not-found message.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) { plugin.lang().send(p, "teleport.not_found"); return true; }
        target.teleportAsync(p.getLocation()).thenAccept(s -> {
            if (s) {
                plugin.lang().send(p, "teleport.teleported_player", "player", target.getName());
                // The audit detail records the destination as "->" followed by the sender's name.
                plugin.audit().log(sender.getName(), "tphere", target.getName(), "->" + p.getName());
            }
        });
        return true;
    }
}
