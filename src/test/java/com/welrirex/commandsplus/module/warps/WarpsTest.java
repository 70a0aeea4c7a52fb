/*
 * Tests warps: the list with none set, setting a warp where the operator stands, warping back to
 * it from elsewhere, and the refusals for an unknown name and for a jailed player.
 */
package com.welrirex.commandsplus.module.warps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.Test;

class WarpsTest extends PluginTest {
    @Test
    void setwarpListAndWarp() {
        run("join Alice", "op Alice", "Alice /warps", "Alice move 10 65 10", "Alice /setwarp market",
                "Alice /warps", "Alice /warp", "Alice move 40 65 40", "Alice /warp market");
        assertSaw("[Alice] [CMDS+] No warps are set.");
        assertSaw("[Alice] [CMDS+] Warp market set.");
        assertSaw("[Alice] [CMDS+] Warps (1): market");
        assertSaw("[Alice] [CMDS+] Teleported to warp market.");
        // The warp was set at x 10, so reaching x 10 from x 40 shows the teleport happened.
        assertEquals(10, player("Alice").getLocation().getBlockX());
    }

    @Test
    void unknownWarpAndJailed() {
        run("join Alice", "op Alice", "join Bob", "Alice /warp nowhere", "Alice /setwarp market",
                "Alice /setjail cell", "Alice /jail Bob 1h", "Bob /warp market");
        assertSaw("[Alice] [CMDS+] Warp nowhere does not exist.");
        assertSaw("[Bob] [CMDS+] You cannot teleport while jailed.");
    }
}
