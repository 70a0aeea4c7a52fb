/*
 * Persists per-player data as one YAML file per UUID in the plugin's playerdata folder, keeping
 * each loaded file in a concurrent cache. Callers get the cached configuration, change it in place
 * and then call save for that UUID. Nothing is written until save or saveAll runs.
 */
package com.welrirex.commandsplus.core;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;

/** Per-player YAML persistence, one file per UUID under the plugin's playerdata/ folder. */
public final class PlayerDataStore {
    private final CommandsPlusPlugin plugin;
    private final File dir;
    private final Map<UUID, YamlConfiguration> cache = new ConcurrentHashMap<>();

    public PlayerDataStore(CommandsPlusPlugin plugin) {
        this.plugin = plugin;
        this.dir = new File(plugin.getDataFolder(), "playerdata");
        if (!dir.exists()) dir.mkdirs();
    }

    public File fileFor(UUID id) { return new File(dir, id.toString() + ".yml"); }

    /** Loads (and caches) player data. Never returns null. */
    public YamlConfiguration get(UUID id) {
        // Loaded at most once per UUID; every caller gets the same object, so changes made by one
        // are seen by all.
        return cache.computeIfAbsent(id, this::load);
    }

    public YamlConfiguration get(OfflinePlayer player) { return get(player.getUniqueId()); }

    public void save(UUID id) {
        YamlConfiguration cfg = cache.get(id);
        // Only cached entries can be saved; an unknown UUID is a no-op.
        if (cfg == null) return;
        try { cfg.save(fileFor(id)); } catch (IOException e) {
            // Write failures are logged and swallowed, so callers cannot tell the save failed.
            plugin.getLogger().warning("Failed to save player data for " + id + ": " + e.getMessage());
        }
    }

    public void saveAll() {
        for (UUID id : cache.keySet()) save(id);
    }

    /**
     * Drops the cached copy, including any changes not yet saved.
     */
    public void invalidate(UUID id) { cache.remove(id); }

    private YamlConfiguration load(UUID id) {
        File file = fileFor(id);
        // A player with no file gets an empty configuration; the file appears on the first save.
        if (!file.exists()) return new YamlConfiguration();
        return YamlConfiguration.loadConfiguration(file);
    }
}
