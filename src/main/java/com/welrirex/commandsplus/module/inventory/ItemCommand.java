package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles /i &lt;item&gt; [amount]. The parsing and the giving are shared with /give.
 */
public final class ItemCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public ItemCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (args.length < 1) { plugin.lang().send(sender, "inventory.usage_item"); return true; }
        ItemStack stack = parse(plugin, sender, args, 0);
        if (stack == null) return true;
        give(p, stack);
        plugin.lang().send(sender, "inventory.item_given", "amount", stack.getAmount(), "item", stack.getType().name().toLowerCase());
        return true;
    }

    /**
     * Reads &lt;item&gt; [amount] from args[at] on, the amount 1 when absent. Tells the sender and
     * returns null when the item or the amount is bad.
     */
    static @Nullable ItemStack parse(CommandsPlusPlugin plugin, CommandSender sender, String[] args, int at) {
        Material material = Material.matchMaterial(args[at]);
        if (material == null) {
            plugin.lang().send(sender, "inventory.invalid_item", "name", args[at]);
            return null;
        }
        int amount = 1;
        if (args.length > at + 1) {
            // No lang key holds this line.
            try { amount = Integer.parseInt(args[at + 1]); } catch (NumberFormatException e) { amount = 0; }
            if (amount <= 0) {
                sender.sendMessage(plugin.prefix() + "§cInvalid amount: §e" + args[at + 1]);
                return null;
            }
        }
        return new ItemStack(material, amount);
    }

    /**
     * Adds the stack to the player's inventory; what doesn't fit drops at their feet, as
     * CondenseCommand does. A copy goes in, as addItem may lower the amount of the stack it gets,
     * which the callers still report.
     */
    static void give(Player p, ItemStack stack) {
        for (ItemStack item : p.getInventory().addItem(stack.clone()).values()) {
            p.getWorld().dropItemNaturally(p.getLocation(), item);
        }
    }
}
