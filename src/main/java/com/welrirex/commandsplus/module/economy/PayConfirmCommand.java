/*
 * Handles /payconfirm for a player. It takes the player's stored payment out of PendingPayments,
 * checks the funds again with PayCommand.lacks, and pays with PayCommand.transfer. Funds can
 * change between /pay and confirmation, so the check is repeated here.
 */
package com.welrirex.commandsplus.module.economy;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /payconfirm: carries out the payment /pay stored, checking the funds again. */
public final class PayConfirmCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    private final PendingPayments pending;

    public PayConfirmCommand(CommandsPlusPlugin plugin, PendingPayments pending) {
        this.plugin = plugin;
        this.pending = pending;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // Taken out first, so a payment that fails for want of funds is cleared too.
        PendingPayments.Payment pay = pending.take(p.getUniqueId());
        if (pay == null) {
            p.sendMessage(plugin.prefix() + "§cYou have no payment to confirm.");
            return true;
        }
        // lacks has already told the player their balance, so nothing more is sent when funds fall
        // short.
        if (PayCommand.lacks(plugin, p, pay.amount())) return true;
        // The target is looked up again by its stored UUID, so a target who has since renamed is
        // still paid.
        PayCommand.transfer(plugin, p, Bukkit.getOfflinePlayer(pay.target()), pay.amount());
        return true;
    }
}
