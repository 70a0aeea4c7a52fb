// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** FileConfiguration in block-style YAML; loaded maps become sections, lists stay as loaded. */
public class YamlConfiguration extends FileConfiguration {
    @Override
    public String saveToString() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(o).dump(plain(this));
    }

    private static Map<String, Object> plain(MemorySection s) {
        Map<String, Object> m = new LinkedHashMap<>();
        s.getValues(false).forEach((k, v) -> m.put(k, v instanceof MemorySection c ? plain(c) : v));
        return m;
    }

    @Override public void loadFromString(String contents) { read(new Yaml().load(contents)); }

    private void read(Object root) {
        map.clear();
        // A top level that is not a map leaves the section empty here, where Bukkit's
        // loadFromString throws InvalidConfigurationException.
        if (root instanceof Map<?, ?> m) m.forEach((k, v) -> set(String.valueOf(k), v));
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        c.read(new Yaml().load(reader));
        return c;
    }

    /** Empty when the file is missing. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            if (file.isFile()) c.load(file);
        } catch (IOException e) {
            // Bukkit logs read errors and returns the configuration; this stub throws instead.
            throw new UncheckedIOException(e);
        }
        return c;
    }
}
