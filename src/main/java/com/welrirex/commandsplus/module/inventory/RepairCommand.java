package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.Damageable;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /repair [all], setting the damage of the held item, or of every damaged item in the
 * inventory and armour, back to 0.
 */
public final class RepairCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public RepairCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        PlayerInventory inv = p.getInventory();
        if (args.length >= 1 && args[0].equalsIgnoreCase("all")) {
            // getContents is a copy of all 41 slots, armour and off hand included, so each
            // repaired stack is set back into its slot.
            ItemStack[] contents = inv.getContents();
            for (int i = 0; i < contents.length; i++) {
                if (contents[i] != null && repairable(contents[i])) inv.setItem(i, repair(contents[i]));
            }
            plugin.lang().send(sender, "inventory.repaired_all");
            return true;
        }
        ItemStack hand = inv.getItemInMainHand();
        if (hand.getType().isAir()) { plugin.lang().send(sender, "inventory.not_holding"); return true; }
        if (!repairable(hand)) { plugin.lang().send(sender, "inventory.not_repairable"); return true; }
        inv.setItemInMainHand(repair(hand));
        plugin.lang().send(sender, "inventory.repaired");
        return true;
    }

    /** Every item meta is Damageable, so durability is told by the material: 0 means none. */
    private static boolean repairable(ItemStack item) { return item.getType().getMaxDurability() > 0; }

    private static ItemStack repair(ItemStack item) {
        // getItemMeta is a copy, so the changed meta is set back on the stack.
        Damageable meta = (Damageable) item.getItemMeta();
        meta.setDamage(0);
        item.setItemMeta(meta);
        return item;
    }
}
