// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A section kept in memory: keys in insertion order, nested sections for dotted paths. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection parent;
    private final String name;

    protected MemorySection() { this(null, ""); }
    private MemorySection(MemorySection parent, String name) { this.parent = parent; this.name = name; }

    @Override public String getName() { return name; }
    @Override public String getCurrentPath() { return parent == null ? "" : parent.parent == null ? name : parent.getCurrentPath() + "." + name; }

    @Override
    public Object get(String path, Object def) {
        // The path separator is always '.' in this stub, whereas Bukkit takes it from the root
        // configuration's options, so a key containing a dot is always split here.
        int i = path.indexOf('.');
        Object v = map.get(i < 0 ? path : path.substring(0, i));
        if (i >= 0) v = v instanceof MemorySection s ? s.get(path.substring(i + 1), null) : null;
        return v == null ? def : v;
    }

    @Override
    public void set(String path, Object value) {
        int i = path.indexOf('.');
        if (i >= 0) {
            String key = path.substring(0, i);
            if (!(map.get(key) instanceof MemorySection)) {
                if (value == null) return;
                createSection(key);
            }
            ((MemorySection) map.get(key)).set(path.substring(i + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else {
            // Maps (and sections set elsewhere) become fresh child sections, recursively.
            if (value instanceof MemorySection s) value = s.map;
            if (value instanceof Map<?, ?> m) {
                MemorySection s = new MemorySection(this, path);
                m.forEach((k, v) -> s.set(String.valueOf(k), v));
                value = s;
            }
            map.put(path, value);
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        set(path, Map.of());
        return getConfigurationSection(path);
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> {
            out.put(k, v);
            if (deep && v instanceof MemorySection s) s.getValues(true).forEach((k2, v2) -> out.put(k + "." + k2, v2));
        });
        return out;
    }

    @Override public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(getValues(deep).keySet()); }
}
