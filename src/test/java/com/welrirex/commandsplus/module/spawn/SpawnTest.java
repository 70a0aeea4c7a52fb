/*
 * Checks /setspawn and /spawn. A saved spawn is used by /spawn and by a player's first join.
 * Without one, /spawn falls back to the spawn location of the server's first world.
 */
package com.welrirex.commandsplus.module.spawn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.Test;

class SpawnTest extends PluginTest {

    @Test
    void setSpawnThenSpawnFromElsewhere() {
        run("join Alice", "op Alice", "Alice move 10 65 10", "Alice /setspawn", "Alice move 50 65 -30", "Alice /spawn");
        assertSaw("[Alice] [CMDS+] Spawn point set.");
        assertSaw("[Alice] [CMDS+] Teleported to spawn.");
        assertEquals(10, player("Alice").getLocation().getBlockZ());
    }

    @Test
    void firstJoinGoesToSavedSpawn() {
        // Bob joins for the first time after the spawn was set, so he appears at x 10.
        run("join Alice", "op Alice", "Alice move 10 65 10", "Alice /setspawn", "join Bob");
        assertEquals(10, player("Bob").getLocation().getBlockX());
    }

    @Test
    void spawnFallsBackToFirstWorldSpawn() {
        run("join Alice", "Alice move 50 70 50", "Alice /spawn");
        assertSaw("[Alice] [CMDS+] Teleported to spawn.");
        assertEquals(console.server().getWorlds().get(0).getSpawnLocation(), player("Alice").getLocation());
    }
}
