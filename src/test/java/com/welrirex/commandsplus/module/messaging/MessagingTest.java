/*
 * Covers private messages between three players who join before each test: /msg and /r, ignore
 * lists, mutes, the DM toggle with its bypass permission, social spy, and /realname lookup by
 * display name. Each test runs one script, then checks the lines each player saw. assertNotSaw
 * shows that a message never reached its target.
 */
package com.welrirex.commandsplus.module.messaging;

import com.welrirex.commandsplus.PluginTest;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MessagingTest extends PluginTest {

    @BeforeEach
    void players() { run("join Alice", "join Bob", "join Carol"); }

    @Test
    void msgAndReply() {
        // Bob's /r answers Alice because she messaged him last. Carol has had no message, so her
        // /r finds no one. A bare /msg Bob lacks the message and gets the usage line.
        run("Alice /msg Bob hi there", "Bob /r hello back", "Carol /r anyone", "Alice /msg Zed hi", "Alice /msg Bob");
        assertSaw("[Alice] [CMDS+] [You -> Bob] hi there");
        assertSaw("[Bob] [CMDS+] [Alice -> You] hi there (Click to reply)");
        assertSaw("[Alice] [CMDS+] [Bob -> You] hello back");
        assertSaw("[Carol] [CMDS+] No one to reply to.");
        assertSaw("[Alice] [CMDS+] Player not found.");
        assertSaw("[Alice] [CMDS+] Usage: /msg <player> <message>");
    }

    @Test
    void ignoreBlocksBothWaysUntilUnignored() {
        // The ignore blocks both ways. Alice's message to Bob is stopped with a notice, and Bob's
        // message b never reaches her until she unignores him.
        run("Alice /ignore Bob", "Alice /msg Bob a", "Bob /msg Alice b", "Alice /unignore Bob", "Bob /msg Alice c");
        assertSaw("[Alice] [CMDS+] You're ignoring Bob.");
        assertSaw("[Bob] [CMDS+] They aren't accepting your messages.");
        assertNotSaw("[Alice] [CMDS+] [Bob -> You] b");
        assertSaw("[Alice] [CMDS+] [Bob -> You] c");
    }

    @Test
    void mutedPlayerCannotMessage() {
        run("console /mute Alice 10m", "Alice /msg Bob hi");
        // The expected line stops at Muted for, leaving out the time left.
        assertSaw("[Alice] [CMDS+] Muted for");
        assertNotSaw("[Bob] [CMDS+] [Alice -> You] hi");
    }

    @Test
    void msgToggleBlocksAllButBypass() {
        // Carol gets the bypass permission mid-script, so her message gets through while Bob's DMs
        // are off, and Alice's first one does not.
        run("Bob /msgtoggle", "Alice /msg Bob one", "perm Carol commandsplus.messaging.bypass", "Carol /msg Bob two",
                "Bob /msgtoggle", "Alice /msg Bob three");
        assertSaw("[Bob] [CMDS+] DMs off.");
        assertSaw("[Alice] [CMDS+] Bob has DMs off.");
        assertNotSaw("-> You] one");
        assertSaw("[Bob] [CMDS+] [Carol -> You] two");
        assertSaw("[Bob] [CMDS+] DMs on.");
        assertSaw("[Bob] [CMDS+] [Alice -> You] three");
    }

    @Test
    void socialSpyGetsACopy() {
        run("op Carol", "Carol /socialspy", "Alice /msg Bob secret", "Carol /socialspy", "Alice /msg Bob later");
        assertSaw("[Carol] [CMDS+] Social spy on.");
        assertSaw("[Carol] [CMDS+] [SPY] Alice -> Bob: secret");
        assertSaw("[Carol] [CMDS+] Social spy off.");
        assertNotSaw("Bob: later");
    }

    @Test
    void realnameFindsTheNickname() {
        // The nickname is coloured red, yet typing bobby finds Bobby, so the lookup ignores both
        // case and colour.
        player("Bob").displayName(Component.text("Bobby", NamedTextColor.RED));
        run("Alice /realname bobby", "Alice /realname nobody", "Alice /realname");
        assertSaw("[Alice] [CMDS+] Real name of Bobby is Bob.");
        assertSaw("[Alice] [CMDS+] No player matches that nickname.");
        assertSaw("[Alice] [CMDS+] Usage: /realname <nickname>");
    }
}
