// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values under dotted paths; the getters read through get(path, def). */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    Map<String, Object> getValues(boolean deep);
    Object get(String path, Object def);
    void set(String path, Object value);
    ConfigurationSection createSection(String path);
    String getName();
    String getCurrentPath();

    /**
     * Bukkit's contains and plain getters also see default values, but this stub has no defaults,
     * so contains and isSet agree.
     */
    default Object get(String path) { return get(path, null); }
    default boolean contains(String path) { return get(path) != null; }
    default boolean isSet(String path) { return get(path) != null; }
    default String getString(String path) { return getString(path, null); }
    default String getString(String path, String def) { Object v = get(path); return v == null ? def : v.toString(); }
    default int getInt(String path) { return getInt(path, 0); }
    default int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    default long getLong(String path) { return getLong(path, 0); }
    default long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
    default double getDouble(String path) { return getDouble(path, 0); }
    default double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    default boolean getBoolean(String path) { return getBoolean(path, false); }
    default boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    default List<?> getList(String path) { return get(path) instanceof List<?> l ? l : null; }
    default ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection s ? s : null; }
    default boolean isConfigurationSection(String path) { return getConfigurationSection(path) != null; }

    default List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        if (getList(path) != null) for (Object o : getList(path)) if (o instanceof String || o instanceof Number || o instanceof Boolean) out.add(o.toString());
        return out;
    }

    /**
     * Unlike Bukkit, which keeps only Map elements, this also takes a nested section as its
     * shallow value map.
     */
    default List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> out = new ArrayList<>();
        if (getList(path) != null) for (Object o : getList(path)) {
            if (o instanceof Map<?, ?> m) out.add(m);
            else if (o instanceof ConfigurationSection s) out.add(s.getValues(false));
        }
        return out;
    }
}
