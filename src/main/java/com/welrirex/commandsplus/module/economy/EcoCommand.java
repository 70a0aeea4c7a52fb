/*
 * Administrative balance changes through the Vault economy: give, take, set and reset, for a
 * player who has joined before or is online. onCommand checks the argument count, resolves and
 * validates the target, then dispatches on the lower-cased subcommand. Each successful change is
 * reported to the sender and written to plugin.audit() with the sender, action, target and
 * formatted amount.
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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * /eco give <player> <amount>
 * /eco take <player> <amount>
 * /eco set  <player> <amount>
 * /eco reset <player>
 */
public final class EcoCommand implements CommandExecutor, TabCompleter {

    private final CommandsPlusPlugin plugin;

    public EcoCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Every subcommand needs at least a subcommand and a player name; the amount is checked
        // per branch because reset takes none.
        if (args.length < 2) {
            plugin.lang().send(sender, "economy.usage_eco");
            return true;
        }
        // The target is resolved before the subcommand is checked, so a name that never joined
        // reports not_found even if the subcommand is also bad.
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
        if (!target.hasPlayedBefore() && !target.isOnline()) {
            plugin.lang().send(sender, "economy.not_found");
            return true;
        }
        Economy eco = plugin.vault().economy();
        switch (args[0].toLowerCase()) {
            case "give" -> {
                if (args.length < 3) { plugin.lang().send(sender, "economy.usage_eco"); return true; }
                // parse returns -1 for text that is not a number, so bad input falls into the same
                // invalid_amount check as zero or negative amounts.
                double amount = parse(args[2]);
                if (amount <= 0) { plugin.lang().send(sender, "economy.invalid_amount"); return true; }
                eco.depositPlayer(target, amount);
                plugin.lang().send(sender, "economy.eco_given",
                        "player", target.getName(), "amount", eco.format(amount));
                plugin.audit().log(sender.getName(), "eco-give", target.getName(), eco.format(amount));
            }
            case "take" -> {
                if (args.length < 3) { plugin.lang().send(sender, "economy.usage_eco"); return true; }
                double amount = parse(args[2]);
                if (amount <= 0) { plugin.lang().send(sender, "economy.invalid_amount"); return true; }
                // The economy refuses to take more than the target holds.
                if (!eco.withdrawPlayer(target, amount).transactionSuccess()) {
                    // On refusal the sender is shown the target's current balance and nothing is
                    // audited.
                    plugin.lang().send(sender, "economy.eco_not_enough",
                            "player", target.getName(), "have", eco.format(eco.getBalance(target)));
                    return true;
                }
                plugin.lang().send(sender, "economy.eco_taken",
                        "player", target.getName(), "amount", eco.format(amount));
                plugin.audit().log(sender.getName(), "eco-take", target.getName(), eco.format(amount));
            }
            case "set" -> {
                if (args.length < 3) { plugin.lang().send(sender, "economy.usage_eco"); return true; }
                double amount = parse(args[2]);
                // Unlike give and take, zero is accepted here, so setting 0 empties the balance;
                // the -1 from an unparsable amount is still rejected.
                if (amount < 0) { plugin.lang().send(sender, "economy.invalid_amount"); return true; }
                double current = eco.getBalance(target);
                // The balance is moved by the difference using withdraw or deposit: from 150, set
                // 100 withdraws 50, and from 40, set 100 deposits 60; an equal balance is left
                // alone.
                if (current > amount) eco.withdrawPlayer(target, current - amount);
                else if (current < amount) eco.depositPlayer(target, amount - current);
                plugin.lang().send(sender, "economy.eco_set",
                        "player", target.getName(), "amount", eco.format(amount));
                plugin.audit().log(sender.getName(), "eco-set", target.getName(), eco.format(amount));
            }
            case "reset" -> {
                // Reset withdraws the whole current balance, and its audit entry carries no
                // amount.
                eco.withdrawPlayer(target, eco.getBalance(target));
                plugin.lang().send(sender, "economy.eco_reset", "player", target.getName());
                plugin.audit().log(sender.getName(), "eco-reset", target.getName(), null);
            }
            // An unknown subcommand only reaches here after the target check has passed.
            default -> plugin.lang().send(sender, "economy.usage_eco");
        }
        return true;
    }

    private double parse(String s) {
        // Returns -1 for unparsable input, which every caller treats as an invalid amount.
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { return -1; }
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Suggests subcommands for the first argument and player names for the second; the amount
        // gets no suggestions.
        if (args.length == 1) return List.of("give", "take", "set", "reset");
        if (args.length == 2) return Players.tabComplete(args[1]);
        return Collections.emptyList();
    }
}
