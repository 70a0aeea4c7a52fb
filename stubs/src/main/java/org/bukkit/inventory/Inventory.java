// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

/** Slots hold the stacks themselves (null = empty), so a stack got from a slot edits the slot. */
public class Inventory {
    final ItemStack[] items;
    private final InventoryHolder holder;
    private final String title;

    /** Stand-in internal: the server makes inventories. */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** Stand-in internal: the title the server prints when the inventory is opened. */
    public String getTitle() { return title; }

    /** Slots addItem uses. */
    int storage() { return items.length; }

    public int getSize() { return items.length; }
    public ItemStack[] getContents() { return items.clone(); }
    public ItemStack[] getStorageContents() { return Arrays.copyOf(items, storage()); }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item == null || item.getType().isAir() ? null : item; }
    public void clear() { Arrays.fill(items, null); }
    public InventoryHolder getHolder() { return holder; }

    /** Tops up similar stacks, then fills empty slots; returns what didn't fit by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            ItemStack s = stacks[n];
            int rest = s.getAmount(), max = s.getMaxStackSize();
            for (int i = 0; i < storage() && rest > 0; i++) {
                ItemStack t = items[i];
                if (t == null || t.getAmount() >= max || !t.isSimilar(s)) continue;
                int k = Math.min(rest, max - t.getAmount());
                t.setAmount(t.getAmount() + k);
                rest -= k;
            }
            for (int i = 0; i < storage() && rest > 0; i++) {
                if (items[i] != null) continue;
                items[i] = copy(s, Math.min(rest, max));
                rest -= items[i].getAmount();
            }
            if (rest > 0) left.put(n, copy(s, rest));
        }
        return left;
    }

    /** Takes similar items from the storage slots; returns what wasn't found by argument index. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            int rest = stacks[n].getAmount();
            for (int i = 0; i < storage() && rest > 0; i++) {
                ItemStack t = items[i];
                if (t == null || !t.isSimilar(stacks[n])) continue;
                int k = Math.min(rest, t.getAmount());
                rest -= k;
                if (k == t.getAmount()) items[i] = null;
                else t.setAmount(t.getAmount() - k);
            }
            if (rest > 0) left.put(n, copy(stacks[n], rest));
        }
        return left;
    }

    private static ItemStack copy(ItemStack s, int amount) {
        ItemStack c = s.clone();
        c.setAmount(amount);
        return c;
    }
}
