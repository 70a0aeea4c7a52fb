/*
 * Exercises the moderation commands: mutes, jails, kicks, temporary and permanent bans, and ban
 * history. Before each test the operator Alice stands at 10, 65, 10, where any jail she sets ends
 * up. Durations such as 1m or 1h30m are parsed and echoed back in words such as 1h 30m. The tests
 * also check the refusals for players who are not muted, jailed or banned.
 */
package com.welrirex.commandsplus.module.moderation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrirex.commandsplus.PluginTest;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModerationTest extends PluginTest {

    @BeforeEach
    void players() { run("join Alice", "join Bob", "op Alice", "Alice move 10 65 10"); }

    /**
     * Jail and spawn checks compare x alone: cells are set where Alice stands, at x 10, while
     * /spawn lands at x 0.5.
     */
    private double bobX() { return player("Bob").getLocation().getX(); }

    @Test
    void muteBlocksChatAndMessagesWithTimeLeft() {
        run("Alice /mute Bob 1m spam");
        assertSaw("[Alice] [CMDS+] Muted Bob for 1m.");
        assertSaw("[Bob] [CMDS+] Muted for 1m. (spam)");
        List<String> out = run("Bob say hi", "Bob /msg Alice hi");
        // The mute was set a moment earlier, so the time left may still show 1m or already show
        // 59s. Both the chat line and the /msg must give that notice, and Alice must see neither.
        assertEquals(2, out.stream().filter(l -> l.matches("\\[Bob] \\[CMDS\\+] Muted for (1m|59s)\\.")).count(), String.join("\n", out));
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[Alice]")), String.join("\n", out));
    }

    @Test
    void unmuteLetsChatAndMessagesThrough() {
        run("Alice /mute Bob 1m", "Alice /unmute Bob");
        assertSaw("[Alice] [CMDS+] Unmuted Bob.");
        assertSaw("[Bob] [CMDS+] Unmuted.");
        assertEquals(2, run("Bob say hi", "Bob /msg Alice hi").stream().filter(l -> l.startsWith("[Alice]") && l.contains("hi")).count());
    }

    @Test
    void durationAndKnownPlayerRules() {
        run("join Carol", "quit Carol");
        // 5x has no known unit, so the whole reply is the format hint.
        assertEquals(List.of("[Alice] [CMDS+] Invalid duration. Use formats like 30s, 5m, 1h, 1d."), run("Alice /mute Bob 5x"));
        assertEquals(List.of("[Alice] [CMDS+] Player not found."), run("Alice /tempban Nobody 1h"));
        // A player who has left before is known, offline.
        run("Alice /mute Carol 1h30m");
        assertSaw("[Alice] [CMDS+] Muted Carol for 1h 30m.");
    }

    @Test
    void notMutedNotJailedNotBanned() {
        run("Alice /unmute Bob", "Alice /unjail Bob", "Alice /unban Bob", "Alice /banhistory Bob");
        assertSaw("That player isn't muted.");
        assertSaw("That player isn't jailed.");
        assertSaw("Bob is not banned.");
        assertSaw("No ban history for that player.");
    }

    @Test
    void setJailThenJailMovesAndBlocksTeleports() {
        run("Alice /setjail cell", "Alice /jail Bob 1m cell");
        assertSaw("[Alice] [CMDS+] Jail cell set.");
        // The last argument names the jail, not a reason, so the brackets are empty.
        assertSaw("[Bob] [CMDS+] Jailed for 1m. ()");
        assertEquals(10.0, bobX());
        // /home, /spawn and /tpa must each be refused, giving three identical lines.
        assertEquals(3, run("Bob /home", "Bob /spawn", "Bob /tpa Alice").stream()
                .filter(l -> l.equals("[Bob] [CMDS+] You cannot teleport while jailed.")).count());
    }

    @Test
    void unjailFreesThePlayer() {
        // No jail is named, yet the jail works because cell exists. After the release, /spawn
        // takes Bob to x 0.5.
        run("Alice /setjail cell", "Alice /jail Bob 1m", "Alice /unjail Bob", "Bob /spawn");
        assertSaw("[Bob] [CMDS+] Released from jail.");
        assertNotSaw("while jailed");
        assertEquals(0.5, bobX());
    }

    @Test
    void jailFallsBackToTheFirstJail() {
        // rude is not a jail name, so it becomes the reason. Bob goes to first, the first jail
        // set, at x 10, not to second at x 20.
        run("Alice /setjail first", "Alice move 20 65 20", "Alice /setjail second", "Alice /jail Bob 1m rude");
        assertEquals(10.0, bobX());
        assertSaw("[Bob] [CMDS+] Jailed for 1m. (rude)");
    }

    @Test
    void jailWithNoJails() {
        // With no jails set, the fallback names the jail default in its refusal.
        assertEquals(List.of("[Alice] [CMDS+] Jail default doesn't exist. Use /setjail."), run("Alice /jail Bob 1m"));
    }

    @Test
    void jailsList() {
        run("Alice /jails", "Alice /setjail a", "Alice /setjail b", "Alice /jails");
        assertSaw("[Alice] [CMDS+] No jails set.");
        assertSaw("[Alice] [CMDS+] Jails (2): a, b");
    }

    @Test
    void jailedPlayerReturnsToTheCellOnRejoin() {
        // Bob is jailed while offline, so the move happens when he joins again.
        run("quit Bob", "Alice /setjail cell", "Alice /jail Bob 1m", "join Bob");
        assertEquals(10.0, bobX());
    }

    @Test
    void kick() {
        run("Alice /kick Bob rude");
        assertSaw("[Bob] Kicked: rude");
        assertSaw("[Alice] [CMDS+] Kicked Bob.");
        assertNull(player("Bob"));
    }

    @Test
    void tempBanKeepsThePlayerOutAndShowsInBanHistory() {
        run("Alice /tempban Bob 1h grief", "join Bob", "Alice /banhistory Bob");
        assertSaw("[Alice] [CMDS+] Banned Bob for 1h.");
        // The ban is enforced at join: the server refuses Bob and shows the reason.
        assertSaw("[server] Bob can't join: banned (grief)");
        assertSaw("Reason: grief");
        assertSaw("Source: Alice");
        assertNotSaw("Expires: permanent");
        assertNull(player("Bob"));
    }

    @Test
    void banThenUnbanLetsThePlayerJoinAgain() {
        run("join Carol", "Alice /ban Carol", "join Carol");
        assertSaw("[Alice] [CMDS+] Banned Carol for permanent.");
        assertSaw("[server] Carol can't join");
        run("Alice /unban Carol", "join Carol");
        assertSaw("[Alice] [CMDS+] Unbanned Carol.");
        assertNotNull(player("Carol"));
    }
}
