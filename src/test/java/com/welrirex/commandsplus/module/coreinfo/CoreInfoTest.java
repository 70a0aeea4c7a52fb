package com.welrirex.commandsplus.module.coreinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrirex.commandsplus.PluginTest;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Checks the informational commands (links, rules, MOTD, coordinates, ping, uptime and server
 * address) and the online lists with their vanish and AFK tags.
 */
class CoreInfoTest extends PluginTest {
    @Test
    void infoCommandsFillPlaceholdersAndLink() {
        // Moving first gives /coords known values to report.
        run("join Alice", "Alice move 12 65 -7", "Alice /store", "Alice /discord", "Alice /website", "Alice /vote", "Alice /rules",
                "Alice /motd", "Alice /coords", "Alice /ping", "Alice /uptime", "Alice /map", "Alice /ip", "Alice /donate");
        for (String url : List.of("example.com/store", "discord.gg/EXAMPLE", "example.com", "example.com/vote", "example.com/map",
                "example.com/donate")) {
            assertSaw("<open_url https://" + url + ">");
        }
        assertSaw("[Alice] SERVER RULES <hover Full rules>");
        assertSaw("[Alice] Welcome!");
        assertSaw("[Alice] X: 12 Y: 65 Z: -7");
        assertSaw("[Alice] Your ping is 0ms");
        // The prefix match allows any uptime under ten seconds.
        assertSaw("[Alice] Server uptime: 00:00:0");
        assertSaw("[Alice] Server IP: <your-server>");
    }

    @Test
    void playersAndListShowTagsAndCounts() {
        run("join Alice", "op Alice", "join Bob", "Bob /afk", "Alice /vanish");
        // The vanished op sees a count of 2 with the vanished note and the [V] tag. Bob is not op
        // and sees a count of 1 with only himself.
        assertEquals(List.of("[Alice] [CMDS+] Online: 2/20 (+1 vanished)", "[Alice] [CMDS+] [V] Alice, [AFK] Bob"), run("Alice /players"));
        assertEquals(List.of("[Bob] [CMDS+] Online: 1/20", "[Bob] [CMDS+] [AFK] Bob"), run("Bob /list"));
    }
}
