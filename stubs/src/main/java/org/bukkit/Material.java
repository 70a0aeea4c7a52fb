// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit;

import java.util.Locale;

public enum Material {
    // No argument: a plain item of 64. (kind): 1 solid block, 2 other block, 3 air. (stack, durability): an item.
    AIR(3), BEDROCK(1), STONE(1), COBBLESTONE(1), DIRT(1), GRASS_BLOCK(1), NETHERRACK(1), OAK_LOG(1), OAK_PLANKS(1), STICK,
    CRAFTING_TABLE(1), TORCH(2), CHARCOAL, BREAD, APPLE, ENDER_PEARL(16, 0), FIREWORK_ROCKET, PLAYER_HEAD(2),
    STONE_SWORD(1, 131), STONE_PICKAXE(1, 131), IRON_SWORD(1, 250), DIAMOND_SWORD(1, 1561), DIAMOND_PICKAXE(1, 1561),
    DIAMOND_HELMET(1, 363), BOW(1, 384),
    IRON_INGOT, IRON_BLOCK(1), GOLD_INGOT, GOLD_BLOCK(1), DIAMOND, DIAMOND_BLOCK(1), EMERALD, EMERALD_BLOCK(1),
    NETHERITE_INGOT, NETHERITE_BLOCK(1), LAPIS_LAZULI, LAPIS_BLOCK(1), REDSTONE, REDSTONE_BLOCK(1), COAL, COAL_BLOCK(1),
    COPPER_INGOT, COPPER_BLOCK(1), QUARTZ, QUARTZ_BLOCK(1), AMETHYST_SHARD, AMETHYST_BLOCK(1), RAW_IRON,
    RAW_IRON_BLOCK(1), RAW_GOLD, RAW_GOLD_BLOCK(1), RAW_COPPER, RAW_COPPER_BLOCK(1), SLIME_BALL, SLIME_BLOCK(1),
    WHEAT, HAY_BLOCK(1), MELON_SLICE, MELON(1), HONEYCOMB, HONEYCOMB_BLOCK(1), GLOWSTONE_DUST, GLOWSTONE(1);

    private final int stack, kind;
    private final short durability;

    Material() { this(64, 0, 0); }
    Material(int kind) { this(64, 0, kind); }
    Material(int stack, int durability) { this(stack, durability, 0); }
    Material(int stack, int durability, int kind) { this.stack = stack; this.durability = (short) durability; this.kind = kind; }

    public boolean isItem() { return kind != 3; }
    public boolean isAir() { return kind == 3; }
    public boolean isSolid() { return kind == 1; }
    public int getMaxStackSize() { return stack; }
    public short getMaxDurability() { return durability; }

    /** Ignores case, a "minecraft:" prefix, and spaces or hyphens for underscores; null when unknown. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[ -]", "_"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
