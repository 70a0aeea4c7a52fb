/*
 * Shows a recipe that produces a chosen item, taken from the first argument or from the player's
 * main hand, and tab-completes item names. onCommand resolves the material and scans the server's
 * registered recipes for the first one whose result has that type. It hands that recipe to
 * displayRecipe, which prints a header, a grid or ingredient list, and a result line. itemSummary
 * turns each ingredient choice into short text.
 */
package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecipeCommand implements CommandExecutor, TabCompleter {

    private final CommandsPlusPlugin plugin;

    public RecipeCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        Material material;
        if (args.length >= 1) {
            // matchMaterial accepts names such as diamond_block in any case; an unknown name sends
            // inventory.invalid_item with the text as typed.
            material = Material.matchMaterial(args[0]);
            if (material == null) {
                plugin.lang().send(sender, "inventory.invalid_item", "name", args[0]);
                return true;
            }
        } else {
            // The console has no hand to read, so without an argument it only gets the usage line.
            if (!(sender instanceof Player p)) {
                sender.sendMessage(plugin.prefix() + "§cUsage: /recipe <item>");
                return true;
            }
            ItemStack hand = p.getInventory().getItemInMainHand();
            // An air type means an empty hand, so there is nothing to look up.
            if (hand == null || hand.getType().isAir()) {
                sender.sendMessage(plugin.prefix() + "§cHold an item or specify one: /recipe <item>");
                return true;
            }
            material = hand.getType();
        }

        // Walk every recipe looking for one that produces the requested item.
        Iterator<Recipe> it = Bukkit.recipeIterator();
        boolean found = false;
        while (it.hasNext()) {
            Recipe r = it.next();
            if (r.getResult().getType() == material) {
                found = true;
                displayRecipe(sender, r, material);
                break; // first match wins
            }
        }
        if (!found) {
            sender.sendMessage(plugin.prefix() + "§7No vanilla crafting recipe for §e" + material.name().toLowerCase() + "§7.");
        }
        return true;
    }

    private void displayRecipe(CommandSender sender, Recipe recipe, Material material) {
        // The header labels the recipe as shaped, shapeless or other; other kinds print only this
        // header and the result line.
        sender.sendMessage(plugin.prefix() + "§b§lRecipe for §f" + material.name().toLowerCase()
                + " §7(" + (recipe instanceof ShapedRecipe ? "shaped" : (recipe instanceof ShapelessRecipe ? "shapeless" : "other")) + ")");

        if (recipe instanceof ShapedRecipe shaped) {
            String[] shape = shaped.getShape();
            // Each shape row prints as one line with one cell per character; a space, or a
            // character missing from the choice map, prints a dim dot.
            for (String row : shape) {
                StringBuilder sb = new StringBuilder("  §7| ");
                for (char c : row.toCharArray()) {
                    if (c == ' ') {
                        sb.append("§8·  ");
                    } else {
                        RecipeChoice rc = shaped.getChoiceMap().get(c);
                        if (rc == null) { sb.append("§8·  "); continue; }
                        sb.append("§f").append(itemSummary(rc)).append(" ");
                    }
                }
                sb.append("§7|");
                sender.sendMessage(sb.toString());
            }
        } else if (recipe instanceof ShapelessRecipe shapeless) {
            StringBuilder sb = new StringBuilder("  §7Ingredients: ");
            for (RecipeChoice rc : shapeless.getChoiceList()) {
                sb.append("§f").append(itemSummary(rc)).append("§7, ");
            }
            // The last two characters are the comma and space after the final ingredient, so they
            // are cut off.
            sender.sendMessage(sb.substring(0, sb.length() - 2));
        }

        // Prints the result stack size, so a recipe yielding 4 items shows 4x before the name.
        sender.sendMessage(plugin.prefix() + "  §7Result: §f" + recipe.getResult().getAmount() + "x " + material.name().toLowerCase());
    }

    private String itemSummary(RecipeChoice choice) {
        // Material choices print by count: one material shows its name, two or three are joined by
        // |, as in a|b, and four or more show the first name followed by +.
        if (choice instanceof RecipeChoice.MaterialChoice mc) {
            List<Material> mats = mc.getChoices();
            if (mats.size() == 1) return mats.get(0).name().toLowerCase();
            if (mats.size() <= 3) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mats.size(); i++) {
                    if (i > 0) sb.append("|");
                    sb.append(mats.get(i).name().toLowerCase());
                }
                return sb.toString();
            }
            return mats.get(0).name().toLowerCase() + "+";
        }
        // Other choice kinds fall back to their toString text.
        return choice.toString();
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) {
            String s = args[0].toLowerCase();
            List<String> results = new ArrayList<>();
            for (Material m : Material.values()) {
                // Only materials that exist as items are offered, so block-only materials are
                // skipped.
                if (!m.isItem()) continue;
                String name = m.name().toLowerCase();
                // Suggestions stop at 20 in enum order, although the loop still scans every
                // material.
                if (name.startsWith(s) && results.size() < 20) results.add(name);
            }
            return results;
        }
        return Collections.emptyList();
    }
}
