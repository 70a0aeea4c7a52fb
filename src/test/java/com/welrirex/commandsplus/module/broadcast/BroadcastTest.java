/*
 * Checks /broadcast: free text reaching players and the console, a pipe splitting one message into
 * two lines, numbered preconfigured broadcasts, the usage preview when called with no arguments,
 * permission on the player path, and the timed auto broadcaster after a reload.
 */
package com.welrirex.commandsplus.module.broadcast;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.Test;

class BroadcastTest extends PluginTest {
    @Test
    void freeTextAndTwoLines() {
        // ' | ' separates lines, so 'a | b' should arrive as two separate messages.
        run("join Alice", "console /broadcast Server restart soon", "console /broadcast a | b");
        assertSaw("[Alice] [CMDS+] Server restart soon");
        assertSaw("[console] [CMDS+] Server restart soon");
        assertSaw("[Alice] [CMDS+] a");
        assertSaw("[Alice] [CMDS+] b");
    }

    @Test
    void preconfiguredWithTooltipAndUrl() {
        // Number 9 is expected to have no preconfigured entry, so it is rejected.
        run("join Alice", "console /broadcast 2", "console /broadcast 9");
        assertSaw("[Alice] [CMDS+] Discord: join the community at discord.gg/your-invite"
                + " <open_url https://discord.gg/your-invite> <hover Click to join the Discord>");
        assertSaw("[console] [CMDS+] Invalid broadcast number.");
    }

    @Test
    void aloneShowsUsageAndPreviews() {
        run("console /broadcast");
        assertSaw("[console] [CMDS+] Usage: /broadcast <message...> or /broadcast <number>");
        assertSaw("[console] [CMDS+] Preconfigured broadcasts:");
        assertSaw("[console] [CMDS+] 3: Tip: type /help to see every command available to you");
    }

    @Test
    void playerPathThroughListener() {
        // The run of spaces in 'hi   all' collapses to one. Bob is not op, so his attempt is
        // refused.
        run("join Alice", "op Alice", "join Bob", "Alice /broadcast hi   all", "Bob /broadcast no");
        assertSaw("[Bob] [CMDS+] hi all");
        assertSaw("[Bob] You do not have permission to use this command.");
    }

    @Test
    void autoBroadcaster() {
        // Auto broadcasting is switched on with an interval of 1 and saved before the reload, so
        // the new settings take effect. The 1.3-second wait must be long enough for both asserted
        // messages to appear.
        plugin.getConfig().set("modules.broadcast.auto_enabled", true);
        plugin.getConfig().set("modules.broadcast.interval", 1);
        plugin.saveConfig();
        run("join Alice", "console /cmds reload", "wait 1.3");
        assertSaw("[Alice] [CMDS+] Reminder: read the rules with /rules <hover Click to view server rules> <run_command /rules>");
        assertSaw("[Alice] [CMDS+] Tip: type /help to see every command available to you");
    }
}
