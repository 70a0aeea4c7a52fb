/*
 * Handles /enchant for players: it adds an enchantment from the minecraft namespace to the item in
 * the main hand and writes the stack back. The level is 1 by default. The checks run in order:
 * usage, empty hand, unknown enchantment, bad level. Each failure sends its message and returns
 * true, so Bukkit never prints plugin.yml usage.
 */
package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /enchant &lt;enchantment&gt; [level] on the held item. Levels above the enchantment's
 * maximum are allowed.
 */
public final class EnchantCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public EnchantCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // No lang key holds the usage, the errors or the reply, so they are fixed here.
        if (args.length < 1) {
            sender.sendMessage(plugin.prefix() + "§cUsage: /enchant <enchantment> [level]");
            return true;
        }
        ItemStack hand = p.getInventory().getItemInMainHand();
        // An empty hand is an air item rather than null, so isAir is the check.
        if (hand.getType().isAir()) { plugin.lang().send(sender, "inventory.not_holding"); return true; }
        // The name is the enchantment's key, e.g. "sharpness".
        Enchantment enchantment = Enchantment.getByKey(NamespacedKey.minecraft(args[0].toLowerCase()));
        if (enchantment == null) {
            sender.sendMessage(plugin.prefix() + "§cUnknown enchantment: §e" + args[0]);
            return true;
        }
        int level = 1;
        if (args.length > 1) {
            // A level that is not a number is set to 0, so it falls into the same invalid-level
            // reply as 0 or a negative level.
            try { level = Integer.parseInt(args[1]); } catch (NumberFormatException e) { level = 0; }
            if (level <= 0) {
                sender.sendMessage(plugin.prefix() + "§cInvalid level: §e" + args[1]);
                return true;
            }
        }
        // The unsafe form skips level and item checks, so sharpness 10 on a stick is allowed; an
        // enchantment already on the item is set to the new level.
        hand.addUnsafeEnchantment(enchantment, level);
        p.getInventory().setItemInMainHand(hand);
        // The reply uses the key without its namespace, for example "sharpness 5".
        sender.sendMessage(plugin.prefix() + "§aEnchanted with §e" + enchantment.getKey().getKey() + " " + level + "§a.");
        return true;
    }
}
