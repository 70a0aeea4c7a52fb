/*
 * Tests /vanish. A vanished player drops out of other players' sight and /players list, while the
 * vanisher's own list marks them [V]. Operators keep seeing vanished players, even across later
 * joins and a rejoin of the vanished player.
 */
package com.welrirex.commandsplus.module.vanish;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.Test;

class VanishTest extends PluginTest {
    @Test
    void vanishHidesFromPlayersThenShowsAgain() {
        run("join Alice", "op Alice", "join Bob", "Alice /vanish");
        assertSaw("[Alice] [CMDS+] Alice is now vanished.");
        assertTrue(run("Bob /players").stream().noneMatch(l -> l.contains("Alice")));
        assertTrue(run("Alice /players").contains("[Alice] [CMDS+] [V] Alice, Bob"));
        run("Alice /vanish");
        assertSaw("[Alice] [CMDS+] Alice is visible again.");
        assertTrue(player("Bob").canSee(player("Alice")));
        assertTrue(run("Bob /players").contains("[Bob] [CMDS+] Alice, Bob"));
    }

    @Test
    void onlySeePermissionSeesVanishedAcrossJoins() {
        // Dave joins after Bob vanished, so hiding must also apply to players who join later.
        run("join Alice", "op Alice", "join Bob", "join Carol", "op Carol", "Alice /vanish Bob", "join Dave");
        assertSaw("[Alice] [CMDS+] Bob is now vanished.");
        assertSaw("[Bob] [CMDS+] Bob is now vanished.");
        assertTrue(player("Carol").canSee(player("Bob")));
        assertFalse(player("Dave").canSee(player("Bob")));
        // After Bob rejoins, he must stay hidden from Dave and visible to Alice.
        run("quit Bob", "join Bob");
        assertFalse(player("Dave").canSee(player("Bob")));
        assertTrue(player("Alice").canSee(player("Bob")));
    }
}
