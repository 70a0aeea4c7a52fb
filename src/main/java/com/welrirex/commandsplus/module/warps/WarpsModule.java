package com.welrirex.commandsplus.module.warps;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;
import com.welrirex.commandsplus.util.Locations;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps the warps in warps.yml in the plugin data folder, one top-level section per warp.
 */
public final class WarpsModule implements com.welrirex.commandsplus.core.Module {
    private CommandsPlusPlugin plugin;
    private File file;
    private YamlConfiguration cfg;

    @Override public String name() { return "warps"; }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("teleported", "&aTeleported to warp &e%name%&a.");
        m.put("set", "&aWarp &e%name% &aset.");
        m.put("not_found", "&cWarp &e%name% &cdoes not exist.");
        m.put("none_set", "&7No warps are set.");
        m.put("list", "&7Warps (&b%count%&7): &f%names%");
        m.put("usage_set", "&cUsage: /setwarp <name>");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        this.plugin = ctx.plugin();
        this.file = new File(plugin.getDataFolder(), "warps.yml");
        // A missing file loads as an empty configuration, so there are no warps until /setwarp.
        this.cfg = YamlConfiguration.loadConfiguration(file);

        ctx.registerCommand("warp", new WarpCommand(plugin, this));
        ctx.registerCommand("warps", new WarpsListCommand(plugin, this));
        ctx.registerCommand("setwarp", new SetWarpCommand(plugin, this));
    }

    public Set<String> names() { return cfg.getKeys(false); }

    /** Null for an unknown name. */
    public Location getWarp(String name) { return Locations.fromSection(cfg.getConfigurationSection(name)); }

    public void setWarp(String name, Location loc) {
        // Clears the old section first so no key from an older location survives.
        cfg.set(name, null);
        for (Map.Entry<String, Object> e : Locations.toMap(loc).entrySet()) {
            cfg.set(name + "." + e.getKey(), e.getValue());
        }
        try { cfg.save(file); } catch (IOException e) { plugin.getLogger().warning("Could not save warps.yml: " + e.getMessage()); }
    }
}
