/*
 * Handles /enderchest for players. The player's own ender chest inventory is opened directly, so
 * items moved in the view change the stored chest itself. A console sender gets core.players_only
 * instead.
 */
package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /enderchest, opening the player's own ender chest.
 */
public final class EnderChestCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public EnderChestCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        p.openInventory(p.getEnderChest());
        return true;
    }
}
