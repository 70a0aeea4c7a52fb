/*
 * Keeps the spawn point in its own spawn.yml in the plugin data folder, separate from the main
 * config. onEnable loads that file and registers the commands. It also registers the first-join
 * listener when the config flag allows. getSpawn and setSpawn depend on the fields onEnable sets,
 * so they only work after it has run.
 */
package com.welrirex.commandsplus.module.spawn;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;
import com.welrirex.commandsplus.util.Locations;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.Nullable;

public final class SpawnModule implements com.welrirex.commandsplus.core.Module {

	private CommandsPlusPlugin plugin;
	private File file;
	private YamlConfiguration cfg;

	@Override
	public String name() {
		return "spawn";
	}

	@Override
	public Map<String, Object> configDefaults() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("teleport_first_join", true);
		return m;
	}

	@Override
	public Map<String, String> langDefaults() {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("teleported", "&aTeleported to spawn.");
		m.put("set", "&aSpawn point set.");
		m.put("not_set", "&cSpawn has not been set. Use /setspawn first.");
		return m;
	}

	@Override
	public void onEnable(ModuleContext ctx) {
		this.plugin = ctx.plugin();
		this.file = new File(plugin.getDataFolder(), "spawn.yml");
		// A missing spawn.yml loads as an empty configuration, so getSpawn returns null until a
		// spawn is set.
		this.cfg = YamlConfiguration.loadConfiguration(file);

		ctx.registerCommand("spawn", new SpawnCommand(plugin, this));
		ctx.registerCommand("setspawn", new SetSpawnCommand(plugin, this));
		// The flag is read once here. Changing it only takes effect after the module is enabled
		// again.
		if (plugin.getConfig().getBoolean("modules.spawn.teleport_first_join", true)) {
			ctx.registerListener(new SpawnFirstJoinListener(plugin, this));
		}
	}

	@Nullable
	public Location getSpawn() {
		if (!cfg.contains("spawn"))
			return null;
		return Locations.fromSection(cfg.getConfigurationSection("spawn"));
	}

	public void setSpawn(Location loc) {
		// Clearing the section first means no keys from an earlier location are left behind next
		// to the new ones.
		cfg.set("spawn", null);
		for (Map.Entry<String, Object> e : Locations.toMap(loc).entrySet()) {
			cfg.set("spawn." + e.getKey(), e.getValue());
		}
		// Each change is written to disk at once. If the write fails, only a warning is logged,
		// and the in-memory value still holds the new spawn.
		save();
	}

	public CommandsPlusPlugin plugin() {
		return plugin;
	}

	private void save() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			plugin.getLogger().warning("Could not save spawn.yml: " + e.getMessage());
		}
	}
}
