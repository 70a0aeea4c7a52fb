// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public final class Enchantment {
    private static final Map<NamespacedKey, Enchantment> ALL = new LinkedHashMap<>();
    public static final Enchantment SHARPNESS = of("sharpness", 5), SMITE = of("smite", 5), EFFICIENCY = of("efficiency", 5),
            UNBREAKING = of("unbreaking", 3), FORTUNE = of("fortune", 3), SILK_TOUCH = of("silk_touch", 1),
            MENDING = of("mending", 1), PROTECTION = of("protection", 4), FIRE_ASPECT = of("fire_aspect", 2),
            KNOCKBACK = of("knockback", 2), LOOTING = of("looting", 3), POWER = of("power", 5), INFINITY = of("infinity", 1);

    private final NamespacedKey key;
    private final int maxLevel;

    private Enchantment(NamespacedKey key, int maxLevel) { this.key = key; this.maxLevel = maxLevel; }

    private static Enchantment of(String name, int maxLevel) {
        Enchantment e = new Enchantment(NamespacedKey.minecraft(name), maxLevel);
        ALL.put(e.key, e);
        return e;
    }

    public NamespacedKey getKey() { return key; }
    public int getMaxLevel() { return maxLevel; }
    public static Enchantment getByKey(NamespacedKey key) { return ALL.get(key); }
    public static Enchantment[] values() { return ALL.values().toArray(new Enchantment[0]); }
}
