/*
 * Tests the staff tools /whois, /freeze, /sudo, /clearchat, /burn and /me. Before each test Alice
 * is an operator and Bob and Carol are plain players.
 */
package com.welrirex.commandsplus.module.staff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrirex.commandsplus.PluginTest;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StaffTest extends PluginTest {
    @BeforeEach
    void players() { run("join Alice", "op Alice", "join Bob", "join Carol"); }

    @Test
    void whoisOnlineMutedOfflineAndUnknown() {
        run("Alice /mute Bob 5m spam", "Alice /whois Bob", "quit Carol", "Alice /whois Carol", "Alice /whois Zed");
        assertSaw("[Alice] [CMDS+] Online in world at 0, 65, 0");
        assertSaw("[Alice] [CMDS+] Game mode survival, health 20.0, food 20, flying false, op false");
        assertSaw("[Alice] [CMDS+] AFK false, vanished false, muted true, jailed false");
        // After a 5m mute the time left shows as 4m plus some seconds, so the expected line stops
        // at 4m.
        assertSaw("[Alice] [CMDS+] Muted: spam (4m");
        // Carol quit earlier in the same script, so she was last seen 0s ago.
        assertSaw("[Alice] [CMDS+] Offline, last seen 0s ago");
        assertSaw("[Alice] [CMDS+] Player Zed not found.");
    }

    @Test
    void freezeStopsBlockMovesUntilUnfrozen() {
        // A frozen player can't change block position but can still turn the head: x stays 0 while
        // pitch becomes 30.
        run("Alice /freeze Bob", "Bob move 5 65 5", "Bob look 30");
        assertSaw("[Bob] [CMDS+] You have been frozen.");
        assertSaw("[Bob] [CMDS+] You are frozen.");
        assertEquals(0, player("Bob").getLocation().getBlockX());
        assertEquals(30, player("Bob").getLocation().getPitch());
        // The second /unfreeze finds Bob no longer frozen and says so.
        run("Alice /unfreeze Bob", "Bob move 5 65 5", "Alice /unfreeze Bob");
        assertEquals(5, player("Bob").getLocation().getBlockX());
        assertSaw("[Bob] [CMDS+] You can move again.");
        assertSaw("[Alice] [CMDS+] Bob is not frozen.");
    }

    @Test
    void sudoRunsTheCommandAsThePlayer() {
        run("Bob move 30 65 30", "Alice /sudo Bob /spawn");
        assertSaw("[Bob] [CMDS+] Teleported to spawn.");
        assertSaw("[Alice] [CMDS+] Made Bob run /spawn.");
    }

    @Test
    void clearchatBurnAndMe() {
        List<String> out = run("Alice /clearchat");
        // Bob gets 101 lines from the clear, one of them the notice naming who cleared it.
        assertEquals(101, out.stream().filter(l -> l.startsWith("[Bob]")).count());
        assertTrue(out.contains("[Bob] [CMDS+] Chat was cleared by Alice."));
        run("Alice /burn Bob 3", "Bob /me waves");
        // Three seconds of fire is 60 ticks, at 20 ticks per second.
        assertEquals(60, player("Bob").getFireTicks());
        assertSaw("[Alice] * Bob waves");
    }
}
