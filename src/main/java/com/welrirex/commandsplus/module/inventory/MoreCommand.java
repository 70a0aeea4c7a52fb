package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /more, filling the held stack up to its material's maximum stack size.
 */
public final class MoreCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public MoreCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        ItemStack hand = p.getInventory().getItemInMainHand();
        // An empty hand and an item that stacks to 1 (tools, armour) get the same reply.
        if (hand.getType().isAir() || hand.getType().getMaxStackSize() <= 1) {
            plugin.lang().send(sender, "inventory.nothing_to_more");
            return true;
        }
        hand.setAmount(hand.getType().getMaxStackSize());
        p.getInventory().setItemInMainHand(hand);
        plugin.lang().send(sender, "inventory.more");
        return true;
    }
}
