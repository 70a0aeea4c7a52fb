/*
 * Handles /tp in two forms. With one name it moves the sender to that player; with two it moves
 * the first named player to the second. It offers online player names for completion in both
 * positions. Both forms teleport at once, with no delay or jail check. Only the two-name form
 * confirms with a fixed message and writes an audit record after success.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Players;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** /tp [a] [b]. One arg: teleport sender to player. Two args: teleport a to b. */
public final class TpCommand implements CommandExecutor, TabCompleter {

    private final CommandsPlusPlugin plugin;

    public TpCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0) { plugin.lang().send(sender, "teleport.usage_tp"); return true; }
        // One argument needs a player sender, because the sender is the one moved; the two-name
        // form also works from the console.
        if (args.length == 1) {
            if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
            // getPlayerExact matches full names only, so a partial name such as "Ste" finds
            // nothing.
            Player target = Bukkit.getPlayerExact(args[0]);
            if (target == null) { plugin.lang().send(p, "teleport.not_found"); return true; }
            p.teleportAsync(target.getLocation()).thenAccept(s -> {
                if (s) plugin.lang().send(p, "teleport.teleported_to", "player", target.getName());
            });
            return true;
        }
        // two or more args
        Player a = Bukkit.getPlayerExact(args[0]);
        // Arguments after the second are ignored.
        Player b = Bukkit.getPlayerExact(args[1]);
        if (a == null || b == null) { plugin.lang().send(sender, "teleport.not_found"); return true; }
        // The destination is read once, here. The confirmation and audit entry come from the
        // completion callback, and only on success.
        a.teleportAsync(b.getLocation()).thenAccept(s -> {
            if (s) {
                sender.sendMessage(plugin.prefix() + "§aTeleported §e" + a.getName() + "§a to §e" + b.getName());
                plugin.audit().log(sender.getName(), "tp", a.getName(), "->" + b.getName());
            }
        });
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Completes whichever of the first two arguments is being typed, using the last entry as
        // the partial text. A third or later argument gets no suggestions.
        if (args.length == 1 || args.length == 2) return Players.tabComplete(args[args.length - 1]);
        return Collections.emptyList();
    }
}
