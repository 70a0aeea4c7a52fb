package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /anvil. A null location opens the view where the player stands, with no anvil block
 * needed.
 */
public final class AnvilCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public AnvilCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        p.openAnvil(null, true);
        return true;
    }
}
