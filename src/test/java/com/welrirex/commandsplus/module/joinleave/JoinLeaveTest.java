package com.welrirex.commandsplus.module.joinleave;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.Test;

/**
 * Checks join and quit messages, the first-join welcome replacing the vanilla join text, and
 * /lastseen for online, offline and unknown players.
 */
class JoinLeaveTest extends PluginTest {
    @Test
    void firstJoinJoinAndQuit() {
        // Bob joins twice, so both the first-join welcome and the ordinary [+] line appear.
        run("join Alice", "join Bob", "quit Bob", "join Bob");
        assertSaw("[Alice] Welcome Bob to the server for the first time!");
        assertSaw("[Alice] [-] Bob");
        assertSaw("[Alice] [+] Bob");
        assertNotSaw("joined the game");
    }

    @Test
    void lastseen() {
        run("join Alice", "join Bob", "Alice /lastseen Bob", "quit Bob", "Alice /lastseen Bob", "Alice /lastseen Nobody");
        assertSaw("[Alice] [CMDS+] Bob is online now.");
        assertSaw("[Alice] [CMDS+] Bob was last seen 0s ago.");
        assertSaw("[Alice] [CMDS+] Player Nobody has never played here.");
    }
}
