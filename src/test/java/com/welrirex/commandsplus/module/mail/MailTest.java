/*
 * Checks player mail. A message left for an offline player waits until they join and read it, and
 * clear empties the box. An unknown target or a bare /mail gets a refusal or the usage line.
 */
package com.welrirex.commandsplus.module.mail;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.Test;

class MailTest extends PluginTest {
    @Test
    void sendToOfflineThenReadAndClear() {
        run("join Bob", "quit Bob", "join Alice", "Alice /mail send Bob hello there", "join Bob",
                "Bob /mail read", "Bob /mail clear", "Bob /mail read");
        assertSaw("[Alice] [CMDS+] Mail sent to Bob.");
        assertSaw("[Bob] [CMDS+] Alice: hello there");
        assertSaw("[Bob] [CMDS+] Mail cleared.");
        assertSaw("[Bob] [CMDS+] You have no mail.");
    }

    @Test
    void onlineRecipientToldAndRefusals() {
        // Nobody has never joined, so the send is refused: mail only goes to players the server
        // has seen.
        run("join Alice", "join Bob", "Alice /mail send Bob hi", "Alice /mail send Nobody hi", "Alice /mail");
        assertSaw("[Bob] [CMDS+] You have new mail from Alice. Use /mail read.");
        assertSaw("[Alice] [CMDS+] Player Nobody has never played here.");
        assertSaw("[Alice] [CMDS+] Usage: /mail send <player> <message> | read | clear");
    }
}
