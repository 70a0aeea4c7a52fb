/*
 * Converts ingredient items in a player's storage slots into their block form, using two fixed
 * tables: one at nine items per block and one at four. onCommand walks the nine table first and
 * then the four table, calling condense for each pair. Each call counts, removes and adds items
 * directly in the live inventory. The total number of blocks made decides which of the two replies
 * is sent.
 */
package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /condense, turning every full group of nine (or four) of a listed item in the player's
 * inventory into one block.
 */
public final class CondenseCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    /**
     * Maps each ingredient to the block it condenses into, at nine ingredients per block, or four
     * in FOUR_TO_ONE.
     */
    private static final Map<Material, Material> NINE_TO_ONE = new HashMap<>();
    private static final Map<Material, Material> FOUR_TO_ONE = new HashMap<>();
    static {
        NINE_TO_ONE.put(Material.IRON_INGOT, Material.IRON_BLOCK);
        NINE_TO_ONE.put(Material.GOLD_INGOT, Material.GOLD_BLOCK);
        NINE_TO_ONE.put(Material.DIAMOND, Material.DIAMOND_BLOCK);
        NINE_TO_ONE.put(Material.EMERALD, Material.EMERALD_BLOCK);
        NINE_TO_ONE.put(Material.NETHERITE_INGOT, Material.NETHERITE_BLOCK);
        NINE_TO_ONE.put(Material.LAPIS_LAZULI, Material.LAPIS_BLOCK);
        NINE_TO_ONE.put(Material.REDSTONE, Material.REDSTONE_BLOCK);
        NINE_TO_ONE.put(Material.COAL, Material.COAL_BLOCK);
        NINE_TO_ONE.put(Material.COPPER_INGOT, Material.COPPER_BLOCK);
        FOUR_TO_ONE.put(Material.AMETHYST_SHARD, Material.AMETHYST_BLOCK);
        NINE_TO_ONE.put(Material.RAW_IRON, Material.RAW_IRON_BLOCK);
        NINE_TO_ONE.put(Material.RAW_GOLD, Material.RAW_GOLD_BLOCK);
        NINE_TO_ONE.put(Material.RAW_COPPER, Material.RAW_COPPER_BLOCK);
        NINE_TO_ONE.put(Material.SLIME_BALL, Material.SLIME_BLOCK);
        NINE_TO_ONE.put(Material.WHEAT, Material.HAY_BLOCK);
        NINE_TO_ONE.put(Material.MELON_SLICE, Material.MELON);
        FOUR_TO_ONE.put(Material.HONEYCOMB, Material.HONEYCOMB_BLOCK);
        FOUR_TO_ONE.put(Material.GLOWSTONE_DUST, Material.GLOWSTONE);
        FOUR_TO_ONE.put(Material.QUARTZ, Material.QUARTZ_BLOCK); // nether quartz
    }

    public CondenseCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        PlayerInventory inv = p.getInventory();
        // This sums blocks produced, not items removed; e.g. 20 iron ingots and 8 honeycomb give 2
        // + 2 = 4.
        int condensed = 0;
        for (Map.Entry<Material, Material> e : NINE_TO_ONE.entrySet()) {
            condensed += condense(inv, e.getKey(), e.getValue(), 9);
        }
        for (Map.Entry<Material, Material> e : FOUR_TO_ONE.entrySet()) {
            condensed += condense(inv, e.getKey(), e.getValue(), 4);
        }
        // Zero means no ingredient reached a full group in either table.
        if (condensed == 0) {
            sender.sendMessage(plugin.prefix() + "§7Nothing to condense.");
        } else {
            sender.sendMessage(plugin.prefix() + "§aCondensed §e" + condensed + "§a stacks.");
        }
        return true;
    }

    /**
     * Counts every plain stack of from in the storage slots, the only ones removeItem takes,
     * removes whole multiples of amount, and adds the blocks; e.g. 20 ingots at amount 9 make 2
     * blocks, removing 18 and leaving 2.
     */
    private int condense(PlayerInventory inv, Material from, Material to, int amount) {
        int total = 0;
        // A one-item stack with no meta is the comparison template, so isSimilar skips renamed,
        // enchanted or other meta-bearing stacks of the same material.
        ItemStack plain = new ItemStack(from);
        for (ItemStack s : inv.getStorageContents()) {
            if (s != null && s.isSimilar(plain)) total += s.getAmount();
        }
        int blocks = total / amount;
        // Returning here leaves the inventory untouched when there are fewer than amount matching
        // items.
        if (blocks == 0) return 0;
        // Removal comes before adding, so slots emptied by the removal can take the new blocks;
        // e.g. 64 redstone makes 7 blocks, removing 63 and leaving 1.
        inv.removeItem(new ItemStack(from, blocks * amount));
        // addItem returns the stacks that did not fit; those stacks are dropped at the player's
        // location rather than lost.
        var leftover = inv.addItem(new ItemStack(to, blocks));
        // getHolder is typed as a human entity, so the pattern narrows it to Player before its
        // world and location are used.
        if (inv.getHolder() instanceof Player holder) {
            for (ItemStack item : leftover.values()) {
                holder.getWorld().dropItemNaturally(holder.getLocation(), item);
            }
        }
        return blocks;
    }
}
