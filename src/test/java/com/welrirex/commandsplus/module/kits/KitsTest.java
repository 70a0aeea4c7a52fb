/*
 * Drives the kits module through scripted joins and commands, then checks both the chat lines the
 * player saw and what ended up in their inventory. Every test expects starter to be the only kit
 * listed by default. The third test adds a vip kit at runtime through plugin.getConfig() before
 * any command runs.
 */
package com.welrirex.commandsplus.module.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrirex.commandsplus.PluginTest;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class KitsTest extends PluginTest {
    /**
     * Sums stack amounts of one material over the whole inventory, so an item split across several
     * slots still counts in full. Empty slots come back as null and are skipped.
     */
    private int count(String who, Material m) {
        int n = 0;
        for (ItemStack i : player(who).getInventory().getContents()) if (i != null && i.getType() == m) n += i.getAmount();
        return n;
    }

    @Test
    void kitsAndStarter() {
        run("join Alice", "Alice /kits", "Alice /kit starter");
        assertSaw("[Alice] [CMDS+] Kits (1): starter");
        assertSaw("[Alice] [CMDS+] You received kit starter.");
        assertEquals(16, count("Alice", Material.BREAD));
        assertEquals(1, count("Alice", Material.STONE_PICKAXE));
    }

    @Test
    void cooldownAndUnknown() {
        // The second claim hits the 5m cooldown, so the bread total below stays at 16 rather than
        // 32: the kit was not given twice.
        run("join Alice", "Alice /kit starter", "Alice /kit starter", "Alice /kit nope");
        assertSaw("[Alice] [CMDS+] You can claim kit starter again in 5m.");
        assertSaw("[Alice] [CMDS+] Kit nope does not exist.");
        assertEquals(16, count("Alice", Material.BREAD));
    }

    @Test
    void permissionAndItemParsing() {
        // DIAMOND:3 parses to three diamonds. NOT_A_THING:2 names no Material, so it must only log
        // a warning and not stop the rest of the kit.
        plugin.getConfig().set("modules.kits.kits.vip.items", List.of("DIAMOND:3", "NOT_A_THING:2"));
        plugin.getConfig().set("modules.kits.kits.vip.permission", "commandsplus.kits.vip");
        run("join Bob", "Bob /kits", "Bob /kit vip");
        // Bob lacks the vip permission, so the list still shows one kit: a kit he can't claim is
        // left out.
        assertSaw("[Bob] [CMDS+] Kits (1): starter");
        assertSaw("[Bob] [CMDS+] You do not have permission to claim kit vip.");
        run("perm Bob commandsplus.kits.vip", "Bob /kit vip");
        assertSaw("WARNING: [kits] Kit vip has an unknown material: NOT_A_THING:2");
        assertEquals(3, count("Bob", Material.DIAMOND));
    }
}
