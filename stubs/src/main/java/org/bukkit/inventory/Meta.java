// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** The one ItemMeta implementation; the subclasses only add the skull and firework interfaces. */
class Meta implements Damageable {
    private int damage;
    private OfflinePlayer owner;
    private List<FireworkEffect> effects = new ArrayList<>();

    /** A copy shaped for the given type. */
    Meta copy(Material type) {
        Meta c = type == Material.PLAYER_HEAD ? new Skull() : type == Material.FIREWORK_ROCKET ? new Rocket() : new Meta();
        c.damage = damage;
        c.owner = owner;
        c.effects = new ArrayList<>(effects);
        return c;
    }

    public int getDamage() { return damage; }
    public void setDamage(int damage) { this.damage = damage; }
    public boolean setOwningPlayer(OfflinePlayer owner) { this.owner = owner; return true; }
    public OfflinePlayer getOwningPlayer() { return owner; }
    public void addEffect(FireworkEffect effect) { effects.add(effect); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Meta m && damage == m.damage && Objects.equals(owner, m.owner) && effects.equals(m.effects);
    }

    @Override public int hashCode() { return damage; }

    static final class Skull extends Meta implements SkullMeta { }
    static final class Rocket extends Meta implements FireworkMeta { }
}
