// Stand-in (own code) for the Paper API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	public final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream in) { yml = new Yaml().load(in); }
	/**
	 * A missing key gives the text "null"; Bukkit rejects a description without a name.
	 */
	public String getName() { return String.valueOf(yml.get("name")); }
	public String getVersion() { return String.valueOf(yml.get("version")); }
	public String getMain() { return String.valueOf(yml.get("main")); }
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> section(String key) {
		Object s = yml.get(key);
		return s instanceof Map ? (Map<String, Map<String, Object>>) s : Map.of();
	}
}
