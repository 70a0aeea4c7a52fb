// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Unlike Bukkit, equals is not overridden, so two stacks are equal only when they are the same
 * object.
 */
public class ItemStack {
    private final Material type;
    private int amount;
    private Meta meta = new Meta();
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }

    /** A copy; null only for air. */
    public ItemMeta getItemMeta() { return type.isAir() ? null : meta.copy(type); }
    /**
     * Always true here; Bukkit returns false when the meta does not suit the type.
     */
    public boolean setItemMeta(ItemMeta m) { meta = m == null ? new Meta() : ((Meta) m).copy(type); return true; }

    public void addUnsafeEnchantment(Enchantment e, int level) { enchantments.put(e, level); }
    public int getEnchantmentLevel(Enchantment e) { return enchantments.getOrDefault(e, 0); }

    /** Same type, meta and enchantments; the amount may differ. */
    public boolean isSimilar(ItemStack o) {
        return o != null && type == o.type && meta.equals(o.meta) && enchantments.equals(o.enchantments);
    }

    @Override
    public ItemStack clone() {
        ItemStack c = new ItemStack(type, amount);
        c.meta = meta.copy(type);
        c.enchantments.putAll(enchantments);
        return c;
    }

    @Override public String toString() { return "ItemStack{" + type + " x " + amount + "}"; }
}
