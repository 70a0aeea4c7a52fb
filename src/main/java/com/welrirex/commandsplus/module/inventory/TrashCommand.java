package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /trash. The inventory has no holder and is kept nowhere, so whatever is left in it is
 * gone once it closes.
 */
public final class TrashCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public TrashCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        p.openInventory(Bukkit.createInventory(null, 36, Component.text("Trash")));
        plugin.lang().send(sender, "inventory.trash_opened");
        return true;
    }
}
