/*
 * Gives a configured kit to the player who asks. The kit section comes from KitsModule. The claim
 * then passes a permission test and a per-kit cooldown, and each "MATERIAL:amount" entry becomes a
 * stack placed in the inventory. Items that don't fit are dropped at the player's feet, and the
 * receipt message is sent at the end.
 */
package com.welrirex.commandsplus.module.kits;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.TimeUtil;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/** Handles /kit &lt;name&gt;. */
public final class KitCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    /**
     * Used only to look up the kit section by name.
     */
    private final KitsModule module;

    public KitCommand(CommandsPlusPlugin plugin, KitsModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (args.length < 1) { plugin.lang().send(p, "kits.usage"); return true; }
        String name = args[0];
        // The name is used as it is typed in a config path, so null here means no section by that
        // name exists under modules.kits.kits.
        ConfigurationSection kit = module.kit(name);
        if (kit == null) {
            plugin.lang().send(p, "kits.unknown", "name", name);
            return true;
        }
        // Tested before the cooldown, so a player without permission never reaches checkAndSet.
        if (!KitsModule.mayClaim(p, kit)) {
            plugin.lang().send(p, "kits.no_permission", "name", name);
            return true;
        }
        // One cooldown key per kit, so claiming one kit does not hold back another.
        String key = "kit." + name;
        // A kit with no cooldown_seconds reads 0. Holders of commandsplus.kits.bypass are passed
        // to the cooldown service, which decides on them.
        if (!plugin.cooldowns().checkAndSet(key, p, kit.getLong("cooldown_seconds", 0), "commandsplus.kits.bypass")) {
            // Rounded up, so a cooldown never reads as "0s".
            long left = (plugin.cooldowns().remaining(key, p, "commandsplus.kits.bypass") + 999) / 1000;
            plugin.lang().send(p, "kits.cooldown", "name", name, "time", TimeUtil.formatShort(left));
            return true;
        }
        for (String entry : kit.getStringList("items")) {
            // "BREAD:16" splits into ["BREAD", "16"] and gives sixteen bread; a bare "STONE_SWORD"
            // has one part and gives one.
            String[] parts = entry.split(":");
            Material mat = Material.matchMaterial(parts[0]);
            if (mat == null) {
                // A bad entry is logged and skipped; the rest of the kit is still given, and the
                // receipt is still sent.
                plugin.getLogger().warning("[kits] Kit " + name + " has an unknown material: " + entry);
                continue;
            }
            // trim lets an entry written as "BREAD: 16" still parse.
            ItemStack item = new ItemStack(mat, parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 1);
            // What doesn't fit is dropped at the player's feet.
            for (ItemStack left : p.getInventory().addItem(item).values()) {
                p.getWorld().dropItemNaturally(p.getLocation(), left);
            }
        }
        plugin.lang().send(p, "kits.received", "name", name);
        return true;
    }
}
