/*
 * Ranks every known offline player who has an economy account by balance and sends the top ten to
 * the sender. The economy is fetched on the calling thread, then the scan, sort and messaging run
 * in a task on the async scheduler, so onCommand returns before any output is sent.
 */
package com.welrirex.commandsplus.module.economy;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * /baltop — top 10 players by balance, sorted descending. Runs on the async
 * scheduler.
 */
public final class BalTopCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public BalTopCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        Economy eco = plugin.vault().economy();
        Bukkit.getAsyncScheduler().runNow(plugin, t -> {
            List<OfflinePlayer> all = new ArrayList<>();
            for (OfflinePlayer op : Bukkit.getOfflinePlayers()) {
                // Players with no stored name are skipped so each printed line has a name to show.
                if (op.getName() == null) continue;
                if (!eco.hasAccount(op)) continue;
                all.add(op);
            }
            // Balances are read from the economy again on each comparison; reversed puts the
            // largest first.
            all.sort(Comparator.comparingDouble(eco::getBalance).reversed());
            // At most ten rows; with three accounts, top is 3 and ranks 1 to 3 are sent.
            int top = Math.min(10, all.size());
            if (top == 0) {
                plugin.lang().send(sender, "economy.baltop_empty");
                return;
            }
            sender.sendMessage(plugin.lang().component("economy.baltop_header"));
            for (int i = 0; i < top; i++) {
                OfflinePlayer op = all.get(i);
                sender.sendMessage(plugin.lang().component("economy.baltop_line",
                        "rank", i + 1, "player", op.getName(), "amount", eco.format(eco.getBalance(op))));
            }
        });
        return true;
    }
}
