/*
 * Shows an economy balance: the named player's when an argument is given, otherwise the sender's
 * own, with console senders given the usage message instead.
 */
package com.welrirex.commandsplus.module.economy;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Players;

import java.util.Collections;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** /balance [player] — defaults to self. /bal is the alias. */
public final class BalanceCommand implements CommandExecutor, TabCompleter {

    private final CommandsPlusPlugin plugin;

    public BalanceCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        Economy eco = plugin.vault().economy();
        if (args.length >= 1) {
            // The name is looked up with getOfflinePlayer(String) and its balance shown without
            // checking whether that player has joined; arguments after the first are ignored.
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
            plugin.lang().send(sender, "economy.balance_other",
                    "player", target.getName(), "amount", eco.format(eco.getBalance(target)));
            return true;
        }
        // Only players have a balance of their own, so a console sender without an argument gets
        // the usage line.
        if (sender instanceof Player p) {
            plugin.lang().send(p, "economy.balance_self", "amount", eco.format(eco.getBalance(p)));
        } else {
            plugin.lang().send(sender, "economy.usage_balance");
        }
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Only the first argument is completed, with names from Players.tabComplete; later
        // positions get an empty list rather than null, which keeps the server from offering its
        // default name suggestions.
        if (args.length == 1) return Players.tabComplete(args[0]);
        return Collections.emptyList();
    }
}
