// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public final class Enchantment {
    private static final Map<NamespacedKey, Enchantment> ALL = new LinkedHashMap<>();
    public static final Enchantment SHARPNESS = of("sharpness"), SMITE = of("smite"), EFFICIENCY = of("efficiency"),
            UNBREAKING = of("unbreaking"), FORTUNE = of("fortune"), SILK_TOUCH = of("silk_touch"), MENDING = of("mending"),
            PROTECTION = of("protection"), FIRE_ASPECT = of("fire_aspect"), KNOCKBACK = of("knockback"),
            LOOTING = of("looting"), POWER = of("power"), INFINITY = of("infinity");

    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) { this.key = key; }

    private static Enchantment of(String name) {
        Enchantment e = new Enchantment(NamespacedKey.minecraft(name));
        ALL.put(e.key, e);
        return e;
    }

    public NamespacedKey getKey() { return key; }
    /**
     * Only the thirteen constants above exist here, so this gives null for any other vanilla key
     * that Bukkit would resolve.
     */
    public static Enchantment getByKey(NamespacedKey key) { return ALL.get(key); }
}
