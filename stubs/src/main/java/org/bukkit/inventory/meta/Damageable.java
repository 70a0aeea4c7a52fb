// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    int getDamage();
    void setDamage(int damage);
}
