/*
 * Handles /pay for players. It checks that the target is known, the amount is a positive number
 * and the payer can cover it. Amounts below the configured threshold go through transfer at once.
 * Larger ones are stored in PendingPayments for PayConfirmCommand, which calls this class's static
 * lacks and transfer again once the payment is confirmed.
 */
package com.welrirex.commandsplus.module.economy;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * /pay <player> <amount>. Amounts at or above modules.economy.confirm_threshold wait for
 * /payconfirm; smaller ones move at once.
 */
public final class PayCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    private final PendingPayments pending;

    public PayCommand(CommandsPlusPlugin plugin, PendingPayments pending) {
        this.plugin = plugin;
        this.pending = pending;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (args.length < 2) { plugin.lang().send(p, "economy.usage_pay"); return true; }
        // The target is looked up by name, so it may be offline; the checks below decide whether
        // it counts.
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // hasPlayedBefore stays false through a first session, so an online target counts too.
        if (!target.hasPlayedBefore() && !target.isOnline()) { plugin.lang().send(p, "economy.not_found"); return true; }
        double amount;
        // A number that cannot be parsed becomes -1, so it gets the same invalid_amount reply as
        // zero or a negative amount.
        try { amount = Double.parseDouble(args[1]); } catch (NumberFormatException e) { amount = -1; }
        if (amount <= 0) { plugin.lang().send(p, "economy.invalid_amount"); return true; }
        // Funds are checked before the threshold, so a payment is only stored as pending if the
        // payer can cover it at request time; PayConfirmCommand checks again.
        if (lacks(plugin, p, amount)) return true;
        // With the default threshold of 1000.0, paying exactly 1000 waits for /payconfirm, while
        // 999.99 is moved at once.
        if (amount >= plugin.getConfig().getDouble("modules.economy.confirm_threshold", 1000.0)) {
            // PendingPayments keeps one payment per payer, so this replaces any payment still
            // waiting.
            pending.put(p.getUniqueId(), target.getUniqueId(), amount);
            // No lang key exists for this prompt.
            p.sendMessage(plugin.prefix() + "§ePaying §6" + plugin.vault().economy().format(amount) + "§e to §6"
                    + target.getName() + "§e needs confirming: type §a/payconfirm§e.");
            return true;
        }
        transfer(plugin, p, target, amount);
        return true;
    }

    /** Sends not_enough and returns true when the payer can't cover the amount. */
    static boolean lacks(CommandsPlusPlugin plugin, Player payer, double amount) {
        // The lookup goes through VaultHook each time, so the economy provider is whichever one is
        // registered now.
        Economy eco = plugin.vault().economy();
        if (eco.has(payer, amount)) return false;
        plugin.lang().send(payer, "economy.not_enough", "have", eco.format(eco.getBalance(payer)));
        return true;
    }

    /** Moves the money and tells both sides; the target only when online. */
    static void transfer(CommandsPlusPlugin plugin, Player payer, OfflinePlayer target, double amount) {
        Economy eco = plugin.vault().economy();
        // Withdraws first, then deposits the same amount to the target.
        eco.withdrawPlayer(payer, amount);
        eco.depositPlayer(target, amount);
        plugin.lang().send(payer, "economy.paid_sender", "amount", eco.format(amount),
                "player", target.getName(), "balance", eco.format(eco.getBalance(payer)));
        // getPlayer is non-null only while the target is online, so an offline payee gets no
        // message.
        if (target.getPlayer() != null) {
            plugin.lang().send(target.getPlayer(), "economy.paid_target", "amount", eco.format(amount), "player", payer.getName());
        }
    }
}
