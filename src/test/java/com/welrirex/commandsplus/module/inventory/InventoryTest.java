package com.welrirex.commandsplus.module.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrirex.commandsplus.PluginTest;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Checks the inventory commands an op uses: item giving with overflow, condensing into blocks,
 * stack filling, enchanting, repair, hats, giving from the console, heads, opened views and recipe
 * display. Each test starts with Alice and Bob online and Alice as op. count totals one material
 * across the inventory contents, so item amounts can be checked after each command.
 */
class InventoryTest extends PluginTest {

    @BeforeEach
    void players() { run("join Alice", "join Bob", "op Alice"); }

    private PlayerInventory inv(String name) { return player(name).getInventory(); }

    private int count(String name, Material m) {
        int n = 0;
        // Empty slots are null in getContents, hence the null check.
        for (ItemStack s : inv(name).getContents()) if (s != null && s.getType() == m) n += s.getAmount();
        return n;
    }

    @Test
    void itemThenCondense() {
        // 20 diamonds make two blocks of nine, which uses 18 and leaves 2 diamonds.
        run("Alice /i diamond 20", "Alice /condense");
        assertSaw("[Alice] [CMDS+] Gave you 20x diamond.");
        assertSaw("[Alice] [CMDS+] Condensed 2 stacks.");
        assertEquals(2, count("Alice", Material.DIAMOND));
        assertEquals(2, count("Alice", Material.DIAMOND_BLOCK));
        // Quartz blocks take four each, so 8 quartz make 2 blocks with none left over.
        run("Alice /i quartz 8", "Alice /condense");
        assertEquals(0, count("Alice", Material.QUARTZ));
        assertEquals(2, count("Alice", Material.QUARTZ_BLOCK));
        // Off-hand items are left alone: removeItem takes only from the storage slots.
        inv("Bob").setItem(40, new ItemStack(Material.GOLD_INGOT, 9));
        // Bob's nine iron ingots are enchanted before condensing, so the only stack that could
        // form a block carries an enchantment, and the test expects it to be skipped.
        run("op Bob", "Bob /i iron_ingot 9", "Bob /enchant unbreaking 2", "Bob /condense");
        assertSaw("[Bob] [CMDS+] Nothing to condense.");
        assertEquals(9, count("Bob", Material.IRON_INGOT));
        assertEquals(0, count("Bob", Material.GOLD_BLOCK));
    }

    @Test
    void itemNameAndAmountRules() {
        // An unknown item name, a non-number, zero, and the console (which has no inventory) each
        // produce a message and give no dirt.
        run("Alice /i notanitem", "Alice /i dirt x", "Alice /i dirt 0", "console /i dirt");
        assertSaw("[Alice] [CMDS+] Unknown item: notanitem.");
        assertSaw("[Alice] [CMDS+] Invalid amount: x");
        assertSaw("[Alice] [CMDS+] Invalid amount: 0");
        assertSaw("[console] [CMDS+] Only players can use this command.");
        assertEquals(0, count("Alice", Material.DIRT));
    }

    @Test
    void itemOverflowDropsAtTheFeet() {
        // 36 slots of 64 hold 2304.
        run("Alice /i stone 2400");
        // 2400 minus 2304 leaves 96 dropped at the player's position.
        assertSaw("[world] dropped 96 STONE");
        assertEquals(2304, count("Alice", Material.STONE));
    }

    @Test
    void more() {
        // A single dirt is topped up to a full stack of 64.
        run("Alice /i dirt", "Alice /more");
        assertSaw("[Alice] [CMDS+] Stack maxed.");
        assertEquals(64, inv("Alice").getItemInMainHand().getAmount());
    }

    @Test
    void enchant() {
        // The first call holds nothing. The upper-case name is still accepted, and an unknown name
        // is refused.
        run("Alice /enchant sharpness", "Alice /i stone_sword", "Alice /enchant SHARPNESS 5", "Alice /enchant nothing");
        assertSaw("[Alice] [CMDS+] You are not holding anything.");
        assertSaw("[Alice] [CMDS+] Enchanted with sharpness 5.");
        assertSaw("[Alice] [CMDS+] Unknown enchantment: nothing");
        assertEquals(5, inv("Alice").getItemInMainHand().getEnchantmentLevel(Enchantment.SHARPNESS));
    }

    @Test
    void repair() {
        // Bread has no durability, so it cannot be repaired.
        run("Alice /repair", "Alice /i bread", "Alice /repair");
        assertSaw("[Alice] [CMDS+] You are not holding anything.");
        assertSaw("[Alice] [CMDS+] That item cannot be repaired.");
        // No command wears an item down, so the damage is set through the API.
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        Damageable meta = (Damageable) sword.getItemMeta();
        meta.setDamage(100);
        sword.setItemMeta(meta);
        inv("Alice").setItemInMainHand(sword);
        // A damaged copy worn as a helmet checks that repair all also covers the armour slots.
        inv("Alice").setHelmet(sword.clone());
        run("Alice /repair", "Alice /repair all");
        assertSaw("[Alice] [CMDS+] Repaired your held item.");
        assertSaw("[Alice] [CMDS+] Repaired all repairable items in your inventory.");
        assertEquals(0, ((Damageable) inv("Alice").getItemInMainHand().getItemMeta()).getDamage());
        assertEquals(0, ((Damageable) inv("Alice").getHelmet().getItemMeta()).getDamage());
    }

    @Test
    void hat() {
        run("Alice /i dirt", "Alice /hat");
        // The held item moves to the head and leaves the main hand empty.
        assertEquals(Material.DIRT, inv("Alice").getHelmet().getType());
        assertEquals(Material.AIR, inv("Alice").getItemInMainHand().getType());
    }

    @Test
    void giveFromTheConsole() {
        // An unknown name gives nothing and reports that the player was not found.
        run("console /give Bob bread 3", "console /give Nobody bread");
        assertSaw("[console] [CMDS+] Gave Bob 3x bread.");
        assertSaw("[console] [CMDS+] Player not found.");
        assertEquals(3, count("Bob", Material.BREAD));
    }

    @Test
    void skull() {
        run("Alice /skull Bob");
        assertSaw("[Alice] [CMDS+] Gave you Bob's head.");
        assertEquals("Bob", ((SkullMeta) inv("Alice").getItemInMainHand().getItemMeta()).getOwningPlayer().getName());
    }

    @Test
    void viewsOpen() {
        List<String> out = run("Alice /enderchest", "Alice /workbench", "Alice /anvil", "Alice /trash", "Alice /invsee Bob");
        // Each view is reported by the server as an 'opened' line, and the trash has 36 slots.
        assertEquals(5, out.stream().filter(l -> l.startsWith("[Alice] opened ")).count(), String.join("\n", out));
        assertSaw("[Alice] opened Trash (36 slots)");
        assertSaw("[Alice] [CMDS+] Drop items in this inventory to delete them.");
    }

    @Test
    void recipeForANamedItem() {
        // A shapeless recipe lists its ingredients, and the result line shows the amount and the
        // item.
        run("Alice /recipe oak_planks");
        assertSaw("[Alice] [CMDS+] Recipe for oak_planks (shapeless)");
        assertSaw("[Alice]   Ingredients: oak_log");
        assertSaw("[Alice] [CMDS+]   Result: 4x oak_planks");
    }

    @Test
    void recipeForTheItemInHand() {
        run("Alice /i diamond_block", "Alice /recipe");
        assertSaw("[Alice] [CMDS+] Recipe for diamond_block (shaped)");
        // A shaped recipe prints its grid row by row.
        assertSaw("[Alice]   | diamond diamond diamond |");
    }

    @Test
    void recipeFromTheConsoleWithoutAnItem() {
        // The console holds no item, so with no name given only the usage message is printed.
        assertEquals(List.of("[console] [CMDS+] Usage: /recipe <item>"), run("console /recipe"));
    }
}
