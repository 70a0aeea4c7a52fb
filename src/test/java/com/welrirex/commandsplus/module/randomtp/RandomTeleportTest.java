/*
 * Tests random teleport. The player must land on the ground, at y 65 in these worlds, and the
 * target world can be named. A world without a config section is disabled, a cooldown blocks a
 * second try, and sending someone else needs permission.
 */
package com.welrirex.commandsplus.module.randomtp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RandomTeleportTest extends PluginTest {
    @BeforeEach
    void players() { run("join Alice", "join Bob"); }

    @Test
    void randomtpLandsOnTheGround() {
        run("Alice /randomtp");
        int x = player("Alice").getLocation().getBlockX(), z = player("Alice").getLocation().getBlockZ();
        // The expected message is built from where Alice ended up, since the destination is
        // random.
        assertSaw("[Alice] [CMDS+] Teleported to " + x + " " + z);
        assertEquals(65, player("Alice").getLocation().getBlockY());
    }

    @Test
    void rtpToTheNether() {
        run("Alice /rtp world_nether");
        assertEquals("world_nether", player("Alice").getWorld().getName());
        assertEquals(65, player("Alice").getLocation().getBlockY());
    }

    @Test
    void worldWithoutSectionIsDisabled() {
        // Removing the world's section from the config is enough to disable random teleport there.
        plugin.getConfig().set("modules.randomtp.worlds.world_nether", null);
        run("Alice /rtp world_nether");
        assertSaw("[Alice] [CMDS+] Random teleport is disabled in world_nether.");
    }

    @Test
    void cooldownBlocksASecondTry() {
        run("Alice /randomtp", "Alice /randomtp");
        assertSaw("[Alice] [CMDS+] You must wait ");
    }

    @Test
    void otherTargetNeedsPermission() {
        run("Bob /randomtp Alice");
        assertSaw("[Bob] [CMDS+] You do not have permission to teleport others.");
        // Alice is still at x 0, so the refused command moved no one.
        assertEquals(0, player("Alice").getLocation().getBlockX());
    }
}
