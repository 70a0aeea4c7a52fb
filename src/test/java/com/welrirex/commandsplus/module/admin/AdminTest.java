/*
 * Checks the /info report for an op, then checks that disabling one module drops the enabled count
 * from 23 to 22.
 */
package com.welrirex.commandsplus.module.admin;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.Test;

class AdminTest extends PluginTest {
    @Test
    void infoThenDisabledModule() {
        run("join Alice", "op Alice", "Alice /info");
        assertSaw("[Alice] [CMDS+] CommandsPlus 1.0.0 on ");
        // Uptime is matched only as 00:00:0, so any value under ten seconds passes.
        assertSaw("[Alice] [CMDS+] Players: 1/20 · Uptime: 00:00:0");
        assertSaw("[Alice] [CMDS+] Memory: ");
        assertSaw("[Alice] [CMDS+] Modules: 23 of 23 enabled");
        assertSaw("[Alice] [CMDS+] Vault: yes · LuckPerms: yes");
        run("console /cmds disable homes", "Alice /info");
        assertSaw("[Alice] [CMDS+] Modules: 22 of 23 enabled");
    }
}
