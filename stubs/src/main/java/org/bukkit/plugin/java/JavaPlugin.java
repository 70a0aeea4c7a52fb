// Stand-in (own code) for the Paper API.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin, CommandExecutor, TabCompleter {
	/** Server, description and loader of the plug-in being constructed (set by load). */
	private static Object[] loading;
	private final Server server = (Server) loading[0];
	private final PluginDescriptionFile description = (PluginDescriptionFile) loading[1];
	private final URLClassLoader loader = (URLClassLoader) loading[2];
	private final File dataFolder = new File(server.dir, "plugins/" + description.getName());
	private final Logger logger = server.logger(description.getName());
	private FileConfiguration config;
	private boolean enabled;

	/** Loads a plug-in jar or classes directory, registers its plugin.yml commands and enables it. */
	public static synchronized JavaPlugin load(Server server, File file) throws Exception {
		URLClassLoader cl = new URLClassLoader(new URL[]{file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		PluginDescriptionFile d;
		try (InputStream in = cl.findResource("plugin.yml").openStream()) { d = new PluginDescriptionFile(in); }
		loading = new Object[]{server, d, cl};
		JavaPlugin p = (JavaPlugin) Class.forName(d.getMain(), true, cl).getDeclaredConstructor().newInstance();
		server.getPluginManager().plugins.add(p);
		for (Map.Entry<String, Map<String, Object>> e : d.section("commands").entrySet()) {
			Map<String, Object> m = e.getValue() == null ? Map.of() : e.getValue();
			Object a = m.getOrDefault("aliases", List.of());
			PluginCommand c = new PluginCommand(e.getKey(), String.valueOf(m.getOrDefault("usage", "")), (String) m.get("permission"),
					a instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(a.toString()), p);
			// Only the bare name and its aliases are registered in this stub, unlike Bukkit, which
			// also adds a plugin-name prefixed form of each.
			server.commands.putIfAbsent(c.getName().toLowerCase(), c);
			for (String al : c.getAliases()) server.commands.putIfAbsent(al.toLowerCase(), c);
		}
		p.onLoad();
		p.enabled = true;
		try { p.onEnable(); } catch (Throwable t) {
			p.logger.log(Level.SEVERE, "Error enabling " + d.getName() + ": " + t, t);
			p.enabled = false;
		}
		return p;
	}

	public final void disable() { if (enabled) onDisable(); enabled = false; }

	public void onLoad() { }
	public void onEnable() { }
	public void onDisable() { }

	public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
	/**
	 * This stub reads only the data folder's config.yml, unlike Bukkit, which also sets the jar's
	 * config.yml as defaults.
	 */
	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
	public void saveConfig() { save(false); }
	public void saveDefaultConfig() { save(true); }
	private void save(boolean defaults) {
		File f = new File(dataFolder, "config.yml");
		try {
			if (!defaults) getConfig().save(f);
			else if (!f.exists()) try (InputStream in = getResource("config.yml")) { dataFolder.mkdirs(); Files.copy(in, f.toPath()); }
		} catch (IOException e) { logger.severe("Could not save config.yml: " + e); }
	}
	public InputStream getResource(String name) {
		try { URL u = loader.findResource(name); return u == null ? null : u.openStream(); } catch (IOException e) { return null; }
	}
	public PluginCommand getCommand(String name) {
		// Unlike Bukkit, this stub does not retry with the plugin-name prefix when the plain name
		// belongs to another plug-in.
		PluginCommand c = server.commands.get(name.toLowerCase());
		return c != null && c.getPlugin() == this ? c : null;
	}
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return logger; }
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public String getName() { return description.getName(); }
	public boolean isEnabled() { return enabled; }
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }
}
