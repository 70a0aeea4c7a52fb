/*
 * Tests teleport requests and the direct teleport commands. Each test sets the delay to 1 s, then
 * Alice joins at x 0 and Bob moves to x 20, so x shows who moved where. An accepted request or
 * /back moves the player only after the delay, so scripts wait 1.3 s. Moving or taking damage
 * during the wait cancels it; turning the head does not.
 */
package com.welrirex.commandsplus.module.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TeleportTest extends PluginTest {

    @BeforeEach
    void shortDelay() {
        // TeleportDelay reads the config on each teleport: 1 s keeps the waits short.
        plugin.getConfig().set("modules.teleport.teleport_delay_seconds", 1);
        run("join Alice", "join Bob", "Bob move 20 65 20");
    }

    /**
     * The tests here tell positions apart by block x alone.
     */
    private int x(String name) { return player(name).getLocation().getBlockX(); }

    @Test
    void tpaMovesRequesterAfterDelay() {
        run("Alice /tpa Bob", "Bob /tpaccept");
        assertSaw("[Alice] [CMDS+] Request sent to Bob. They have 60s to accept.");
        assertSaw("[Bob] [CMDS+] Alice wants to teleport to you.");
        assertSaw("[Alice] [CMDS+] Teleporting in 1s. Don't move.");
        // The request is accepted, but Alice is still at x 0: the move waits out the 1 s delay.
        assertEquals(0, x("Alice"));
        run("wait 1.3");
        assertSaw("[Alice] [CMDS+] Teleported to Bob.");
        assertEquals(20, x("Alice"));
    }

    @Test
    void tpahereMovesTarget() {
        run("Alice /tpahere Bob", "Bob /tpaccept", "wait 1.3");
        assertSaw("[Bob] [CMDS+] Alice wants you to teleport to them.");
        // With tpahere, Bob goes to Alice, so his x drops from 20 to 0.
        assertEquals(0, x("Bob"));
    }

    @Test
    void oneRequestPerTargetUntilItExpires() {
        plugin.getConfig().set("modules.teleport.request_timeout_seconds", 1);
        // Bob can hold only one request, so Carol is refused. Alice's request expires after the 1
        // s timeout, which the 1.1 s wait lets lapse, and Carol's retry then goes through.
        run("join Carol", "Alice /tpa Bob", "Carol /tpa Bob", "wait 1.1", "Bob /tpaccept", "Carol /tpa Bob");
        assertSaw("[Carol] [CMDS+] Bob already has a pending teleport request.");
        assertSaw("[Bob] [CMDS+] Teleport request expired.");
        assertSaw("[Carol] [CMDS+] Request sent to Bob.");
    }

    @Test
    void tptoggleRefusesRequests() {
        // While Bob has requests off, Alice's tpa is refused with a notice. Toggling back lets the
        // tpahere through.
        run("Bob /tptoggle", "Alice /tpa Bob", "Bob /tptoggle", "Alice /tpahere Bob");
        assertSaw("[Bob] [CMDS+] Teleport requests will be silently denied.");
        assertSaw("[Alice] [CMDS+] Bob is not accepting teleport requests.");
        assertSaw("[Bob] [CMDS+] Teleport requests are now allowed.");
        assertSaw("[Bob] [CMDS+] Alice wants you to teleport to them.");
    }

    @Test
    void tpdenyAndTpcancel() {
        // Deny and cancel both end the request, so the final tpaccept finds none pending.
        run("Alice /tpa Bob", "Bob /tpdeny", "Alice /tpa Bob", "Alice /tpcancel", "Bob /tpaccept");
        assertSaw("[Alice] [CMDS+] Teleport request denied.");
        assertSaw("[Bob] [CMDS+] Teleport request cancelled.");
        assertSaw("[Alice] [CMDS+] Teleport request cancelled.");
        assertSaw("[Bob] [CMDS+] No pending teleport request.");
    }

    @Test
    void delayCancelledByMoveAndByDamage() {
        // The cancelled delay's task fires mid-way through the second delay and must leave it be.
        run("Alice /tpa Bob", "Bob /tpaccept", "Alice move 3 65 0", "wait 0.5", "Alice /tpa Bob", "Bob /tpaccept", "wait 0.7",
                "Alice damage 1", "wait 0.5");
        assertSaw("[Alice] [CMDS+] Teleport cancelled — you moved.");
        assertSaw("[Alice] [CMDS+] Teleport cancelled — you took damage.");
        // Neither delay finished, so Alice stays at x 3, where her move left her.
        assertEquals(3, x("Alice"));
    }

    @Test
    void delayKeptByTurnOfHead() {
        // look changes only where Alice faces, not her block, so the delay runs out and she
        // reaches Bob at x 20.
        run("Alice /tpa Bob", "Bob /tpaccept", "Alice look 80", "wait 1.3");
        assertNotSaw("Teleport cancelled");
        assertEquals(20, x("Alice"));
    }

    @Test
    void backAfterTeleportAndDeath() {
        // /back after /tp returns Alice to x 30. After a death, it returns her to where she died,
        // at x -40.
        run("op Alice", "Alice move 30 65 0", "Alice /tp Bob", "Alice /back", "wait 1.3");
        assertSaw("[Alice] [CMDS+] Returned to your previous location.");
        assertEquals(30, x("Alice"));
        run("Alice move -40 65 0", "Alice die", "Alice /back", "wait 1.3");
        assertEquals(-40, x("Alice"));
    }

    @Test
    void top() {
        // From y 30, below the ground, /top lifts Alice to y 65 at the same x and z.
        run("op Alice", "Alice move 5 30 5", "Alice /top");
        assertSaw("[Alice] [CMDS+] Teleported to top: 5, 65, 5");
    }

    @Test
    void tpOneAndTwoNames() {
        // With two names, the first player goes to the second, so the console can send Carol to
        // Bob at x 20.
        run("join Carol", "op Alice", "Alice /tp Bob", "console /tp Carol Bob");
        assertSaw("[Alice] [CMDS+] Teleported to Bob.");
        assertSaw("[console] [CMDS+] Teleported Carol to Bob");
        assertEquals(20, x("Carol"));
    }

    @Test
    void tpallAndTphere() {
        run("join Carol", "op Alice", "Alice move -7 65 0", "Alice /tpall", "Alice move 9 65 0", "Alice /tphere Bob");
        assertSaw("[Alice] [CMDS+] Teleported all online players to your location.");
        assertEquals(-7, x("Carol"));
        assertSaw("[Alice] [CMDS+] Teleported Bob here.");
        assertEquals(9, x("Bob"));
    }

    @Test
    void tppos() {
        // Non-numeric coordinates and an unknown world each get their own refusal.
        run("op Alice", "Alice /tppos 10 70 10", "Alice /tppos a b c", "Alice /tppos 1 2 3 mars");
        assertSaw("[Alice] [CMDS+] Teleported to 10, 70, 10.");
        assertEquals(70, player("Alice").getLocation().getBlockY());
        assertSaw("[Alice] [CMDS+] Invalid coordinates.");
        assertSaw("[Alice] [CMDS+] World mars not found.");
    }

    @Test
    void jumptoLandsOnTheBlockInSight() {
        // Looking straight down from y 90 finds the ground, and she lands at y 65. Looking
        // straight up finds no block.
        run("op Alice", "Alice move 4 90 4", "Alice look 90", "Alice /jumpto");
        assertSaw("[Alice] [CMDS+] Jumped to 4, 65, 4");
        run("Alice look -90", "Alice /jumpto");
        assertSaw("[Alice] [CMDS+] No block in sight.");
    }
}
