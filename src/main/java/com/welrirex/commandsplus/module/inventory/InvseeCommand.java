package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /invsee &lt;player&gt;, opening an online player's own inventory, so changes made in the
 * view are made to it.
 */
public final class InvseeCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public InvseeCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // A missing name gets not_found too, as no usage key exists.
        Player target = args.length < 1 ? null : Bukkit.getPlayerExact(args[0]);
        if (target == null) { plugin.lang().send(sender, "inventory.not_found"); return true; }
        p.openInventory(target.getInventory());
        return true;
    }
}
