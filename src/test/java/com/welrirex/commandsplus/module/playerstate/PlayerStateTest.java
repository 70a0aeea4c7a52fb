/*
 * Tests the player-state commands heal, god, feed, fly and afk. Before each test Alice is an
 * operator and Bob a plain player. The tests also check the refusals for using a command on
 * someone else without permission, on a name that is not online, or from the console.
 */
package com.welrirex.commandsplus.module.playerstate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerStateTest extends PluginTest {
    @BeforeEach
    void players() { run("join Alice", "op Alice", "join Bob"); }

    @Test
    void healRestoresOther() {
        run("Bob damage 5", "Alice /heal Bob");
        // The server line confirms the damage took Bob from 20 to 15 before the heal restores 20.
        assertSaw("[server] Bob health 15");
        assertSaw("[Alice] [CMDS+] Bob has been healed.");
        assertEquals(20, player("Bob").getHealth());
    }

    @Test
    void godCancelsDamageUntilToggledOff() {
        // God mode toggles. While it is on, damage is cancelled; the second /god turns it off, and
        // the same 5 damage lands.
        run("Alice /god", "Alice damage 5");
        assertSaw("[Alice] [CMDS+] God mode enabled for Alice.");
        assertEquals(20, player("Alice").getHealth());
        run("Alice /god", "Alice damage 5");
        assertEquals(15, player("Alice").getHealth());
    }

    @Test
    void feedAndFly() {
        player("Alice").setFoodLevel(3);
        player("Alice").setSaturation(0);
        run("Alice /feed", "Alice /fly");
        assertEquals(20, player("Alice").getFoodLevel());
        assertEquals(20, player("Alice").getSaturation());
        assertTrue(player("Alice").getAllowFlight());
        assertSaw("[Alice] [CMDS+] Alice has been fed.");
        assertSaw("[Alice] [CMDS+] Alice can now fly.");
    }

    @Test
    void afkShownInPlayersAndClearedOnQuit() {
        run("Bob /afk");
        assertSaw("[Alice] [CMDS+] Bob is now AFK.");
        assertTrue(run("Alice /players").contains("[Alice] [CMDS+] Alice, [AFK] Bob"));
        // Rejoining must drop the AFK tag, so the second list shows Bob plain.
        run("quit Bob", "join Bob");
        assertTrue(run("Alice /players").contains("[Alice] [CMDS+] Alice, Bob"));
    }

    @Test
    void otherPlayerNeedsPermissionAndOnlineName() {
        // Bob holds commandsplus.heal but not the right to heal others, so healing Alice is
        // refused.
        run("perm Bob commandsplus.heal", "Bob /heal Alice", "Alice /heal Zed", "console /heal");
        assertSaw("[Bob] [CMDS+] You do not have permission to use this on other players.");
        assertSaw("[Alice] [CMDS+] Player Zed is not online.");
        assertSaw("[console] [CMDS+] Only players can use this command.");
    }
}
