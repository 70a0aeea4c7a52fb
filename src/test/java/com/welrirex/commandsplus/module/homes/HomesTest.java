package com.welrirex.commandsplus.module.homes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.Test;

/**
 * Checks homes: setting, teleporting to, listing and deleting named homes, the default name when
 * none is given, names stripped to nothing, the per-player limit and its permission override, and
 * tab completion of home names.
 */
class HomesTest extends PluginTest {
    @Test
    void sethomeHomeHomesDelhome() {
        // Moving away before /home base shows that the teleport goes back to x = 10.
        run("join Alice", "Alice move 10 65 10", "Alice /sethome base", "Alice /sethome", "Alice move 40 65 40",
                "Alice /home base", "Alice /homes", "Alice /delhome base", "Alice /delhome base");
        assertSaw("[Alice] [CMDS+] Home base set.");
        assertSaw("[Alice] [CMDS+] Home home set.");
        assertSaw("[Alice] [CMDS+] Teleported to home base.");
        assertEquals(10, player("Alice").getLocation().getBlockX());
        assertSaw("[Alice] [CMDS+] Homes (2): base, home");
        assertSaw("[Alice] [CMDS+] Home base deleted.");
        assertSaw("[Alice] [CMDS+] Home base does not exist.");
    }

    @Test
    void nameSanitizedToNothingAndNoHomes() {
        // '!!!' loses every character when cleaned and leaves no name, so the usage message is
        // shown.
        run("join Alice", "Alice /sethome !!!");
        assertSaw("[Alice] [CMDS+] Usage: /sethome [name]");
        assertEquals(2, run("Alice /home", "Alice /homes").stream().filter(l -> l.contains("You have no homes set.")).count());
    }

    @Test
    void limitAndLimitPermission() {
        // The default limit is 3, so the fourth home, d, is refused.
        run("join Alice", "Alice /sethome a", "Alice /sethome b", "Alice /sethome c", "Alice /sethome d");
        assertSaw("[Alice] [CMDS+] You have reached your home limit (3).");
        // The limit.5 permission raises the cap, and the same home now fits.
        run("perm Alice commandsplus.homes.limit.5", "Alice /sethome d");
        assertSaw("[Alice] [CMDS+] Home d set.");
    }

    @Test
    void tabCompletion() {
        run("join Alice", "Alice /sethome base", "Alice /sethome farm", "Alice /sethome mine");
        // An empty argument lists every home, and 'f' narrows the list to farm.
        assertEquals(java.util.List.of("[Alice] tab: base, farm, mine"), run("Alice tab /home "));
        assertEquals(java.util.List.of("[Alice] tab: farm"), run("Alice tab /delhome f"));
    }
}
