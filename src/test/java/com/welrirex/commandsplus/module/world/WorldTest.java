/*
 * Tests the world commands: /world switching and listing, /time set and add, weather and
 * per-player weather and time, /near and its radius, and lightning and fireworks. Before each test
 * Alice is an operator, and Bob and Carol are plain players.
 */
package com.welrirex.commandsplus.module.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrirex.commandsplus.PluginTest;

import java.util.List;

import org.bukkit.WeatherType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldTest extends PluginTest {
    @BeforeEach
    void players() { run("join Alice", "op Alice", "join Bob", "join Carol"); }

    @Test
    void worldTeleportsAndBack() {
        run("Alice /world world_nether");
        assertEquals("world_nether", player("Alice").getWorld().getName());
        run("Alice /world world", "Alice /world nowhere", "Alice /world");
        assertEquals("world", player("Alice").getWorld().getName());
        assertSaw("[Alice] [CMDS+] Teleported to world_nether.");
        assertSaw("[Alice] [CMDS+] World nowhere not found.");
        assertSaw("[Alice] [CMDS+] Worlds: world, world_nether");
    }

    @Test
    void timeSetAddAndBadArgument() {
        List<String> out = run("Alice /time set 6000", "Alice /time add 1000", "Alice /time set x", "Alice /time noon 5");
        String usage = "[Alice] [CMDS+] Usage: /time <set|add> <ticks> [world]";
        // 6000 plus 1000 gives 7000. A non-numeric tick count and an unknown subcommand both get
        // the usage line.
        assertEquals(List.of("[Alice] [CMDS+] Time in world is now 6000.", "[Alice] [CMDS+] Time in world is now 7000.", usage, usage), out);
    }

    @Test
    void weatherAndPlayerOverrides() {
        run("Alice /weather thunder", "Alice /pweather rain Bob", "Alice /ptime 1000 Bob", "Alice /ptime reset Bob");
        assertTrue(player("Alice").getWorld().isThundering());
        assertEquals(WeatherType.DOWNFALL, player("Bob").getPlayerWeather());
        // ptime reset makes Bob's time follow the world again, which Bukkit reports as relative.
        assertTrue(player("Bob").isPlayerTimeRelative());
        assertSaw("[Bob] [CMDS+] Weather for Bob set to rain.");
        assertSaw("[Alice] [CMDS+] Time for Bob set to reset.");
    }

    @Test
    void nearListsByDistanceWithinRadiusWithoutVanished() {
        // Carol is 10 blocks from Bob and Alice is 300. Without a radius /near uses 200, so only
        // Carol shows; with 1000 both show, nearest first.
        run("Carol move 10.5 65 0.5", "Alice move 300.5 65 0.5", "Bob /near", "Bob /near 1000");
        assertSaw("[Bob] [CMDS+] Players within 200 blocks: Carol (10m)");
        assertSaw("[Bob] [CMDS+] Players within 1000 blocks: Carol (10m), Alice (300m)");
        assertEquals(List.of("[Bob] [CMDS+] Players within 1000 blocks: Carol (10m)", "[Bob] [CMDS+] Nobody is within 5 blocks."),
                run("Alice /vanish", "Bob /near 1000", "Bob /near 5").stream().filter(l -> l.startsWith("[Bob]")).toList());
    }

    @Test
    void lightningAndFireworks() {
        // Lightning at Bob strikes his block at y 65. With Alice looking straight down, the bare
        // /lightning strikes the block she sees, at y 64.
        List<String> out = run("Bob move 10.5 65 10.5", "Alice /lightning Bob", "Alice look 90", "Alice /lightning", "Alice /firework 3");
        assertSaw("[world] lightning at 10, 65, 10");
        assertSaw("[world] lightning at 0, 64, 0");
        assertEquals(3, out.stream().filter(l -> l.startsWith("[world] spawned firework")).count());
        assertSaw("[Alice] [CMDS+] Launched 3 firework(s).");
    }
}
