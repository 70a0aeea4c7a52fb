/*
 * Handles /hat for players: the item in the main hand goes into the helmet slot, and whatever was
 * there goes into the hand. An empty hand is refused, so the command never clears the helmet. The
 * whole stack in the hand is moved, not a single item.
 */
package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /hat, swapping the held item with the helmet slot; the old helmet goes to the hand.
 */
public final class HatCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public HatCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        PlayerInventory inv = p.getInventory();
        // Both slots are read before either is written, since setting the helmet first would lose
        // the old helmet.
        ItemStack hand = inv.getItemInMainHand();
        if (hand.getType().isAir()) { plugin.lang().send(sender, "inventory.not_holding"); return true; }
        // An empty helmet slot can come back as null, which then leaves the hand empty.
        ItemStack helmet = inv.getHelmet();
        inv.setHelmet(hand);
        inv.setItemInMainHand(helmet);
        // No lang key holds this reply.
        sender.sendMessage(plugin.prefix() + "§aEnjoy your new hat.");
        return true;
    }
}
