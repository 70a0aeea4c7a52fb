/*
 * Reads and writes a player's homes in that player's data file, where each home is a config
 * section at homes.<name>. The command classes call these static helpers rather than touching the
 * data file themselves. set and delete save the file right after changing it. maxHomes combines a
 * config default with permission nodes to set the limit that SetHomeCommand enforces.
 */
package com.welrirex.commandsplus.module.homes;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Locations;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Convenience helpers for reading/writing per-player home data stored in
 * the plugin's player data.
 */
public final class HomesData {

    private HomesData() {}

    /**
     * Returns the homes section's direct children only, one level deep, or an empty map when the
     * player has no homes section.
     */
    public static Map<String, Object> raw(CommandsPlusPlugin plugin, Player player) {
        ConfigurationSection section = plugin.playerData().get(player.getUniqueId()).getConfigurationSection("homes");
        return section == null ? Collections.emptyMap() : section.getValues(false);
    }

    /**
     * Names are the direct keys under homes; an empty set means no homes section, which the
     * commands show as the none-set message.
     */
    public static Set<String> names(CommandsPlusPlugin plugin, Player player) {
        ConfigurationSection section = plugin.playerData().get(player.getUniqueId()).getConfigurationSection("homes");
        return section == null ? Collections.emptySet() : section.getKeys(false);
    }

    /**
     * The name goes straight into the config path, and HomeCommand treats a null result as a
     * missing home.
     */
    public static Location get(CommandsPlusPlugin plugin, Player player, String name) {
        ConfigurationSection section = plugin.playerData().get(player.getUniqueId())
                .getConfigurationSection("homes." + name);
        return Locations.fromSection(section);
    }

    /**
     * Each entry of the location map becomes homes.<name>.<key>, so setting an existing name
     * overwrites those keys; the file is saved afterwards.
     */
    public static void set(CommandsPlusPlugin plugin, Player player, String name, Location loc) {
        YamlConfiguration cfg = plugin.playerData().get(player.getUniqueId());
        for (Map.Entry<String, Object> e : Locations.toMap(loc).entrySet()) {
            cfg.set("homes." + name + "." + e.getKey(), e.getValue());
        }
        plugin.playerData().save(player.getUniqueId());
    }

    public static boolean delete(CommandsPlusPlugin plugin, Player player, String name) {
        YamlConfiguration cfg = plugin.playerData().get(player.getUniqueId());
        // A missing path or a plain value at the path both count as not found, and then nothing is
        // saved.
        if (!cfg.isConfigurationSection("homes." + name)) return false;
        cfg.set("homes." + name, null);
        plugin.playerData().save(player.getUniqueId());
        return true;
    }

    /** Resolves the configured maximum homes a player may keep, factoring in permission overrides. */
    public static int maxHomes(CommandsPlusPlugin plugin, Player player) {
        int max = plugin.getConfig().getInt("modules.homes.default_max_homes", 3);
        // Allow per-permission overrides like commandsplus.homes.limit.5
        for (int n = 100; n >= 0; n--) {
            if (player.hasPermission("commandsplus.homes.limit." + n)) {
                max = Math.max(max, n);
                break;
            }
        }
        return max;
    }
}
