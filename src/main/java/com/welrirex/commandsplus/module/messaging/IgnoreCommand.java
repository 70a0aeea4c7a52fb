/*
 * Handles both /ignore and /unignore in one executor, with the constructor flag fixing which
 * direction every call takes. A player sender names an online target by exact name. Console
 * senders, a missing argument, an unknown target and self-targeting each get their own message and
 * stop there. The list change itself goes through plugin.messages(), and its boolean result
 * selects the reply. Tab completion offers player names for the first argument only.
 */
package com.welrirex.commandsplus.module.messaging;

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

public final class IgnoreCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;
    /**
     * True for /ignore and false for /unignore, fixed for the executor's lifetime, which is why
     * MessagingModule registers two instances.
     */
    private final boolean ignoring;

    public IgnoreCommand(CommandsPlusPlugin plugin, boolean ignoring) {
        this.plugin = plugin;
        this.ignoring = ignoring;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) {
            plugin.lang().send(sender, "core.players_only");
            return true;
        }
        if (args.length < 1) {
            plugin.lang().send(p, ignoring ? "messaging.usage_ignore" : "messaging.usage_unignore");
            return true;
        }
        // The lookup is exact and online-only, so an offline player or a partial name gives null
        // and the not-found message.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            plugin.lang().send(p, "messaging.not_found");
            return true;
        }
        if (target.equals(p)) {
            plugin.lang().send(p, "messaging.cannot_self");
            return true;
        }
        if (ignoring) {
            // A false result chooses the already-ignoring reply, so repeating /ignore on the same
            // player is reported rather than treated as an error.
            boolean added = plugin.messages().ignore(p, target);
            plugin.lang().send(p, added ? "messaging.ignore_added" : "messaging.ignore_already", "player", target.getName());
        } else {
            boolean removed = plugin.messages().unignore(p, target);
            plugin.lang().send(p, removed ? "messaging.ignore_removed" : "messaging.ignore_not_set", "player", target.getName());
        }
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) return Players.tabComplete(args[0]);
        return Collections.emptyList();
    }
}
