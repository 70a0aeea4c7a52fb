package com.welrirex.commandsplus.module.gamemode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrirex.commandsplus.PluginTest;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

/**
 * Checks the game mode shortcuts: an op changing their own mode and another player's, each target
 * being told, and a non-op being refused with the mode unchanged.
 */
class GamemodeTest extends PluginTest {
    @Test
    void gmcSelfAndGmsOther() {
        // gmsp puts Bob in spectator, then gms overrides it, so Bob ends in survival.
        run("join Alice", "op Alice", "join Bob", "Alice /gmc", "Alice /gmsp Bob", "Alice /gms Bob");
        assertEquals(GameMode.CREATIVE, player("Alice").getGameMode());
        assertSaw("[Alice] [CMDS+] Game mode of Alice set to creative.");
        assertSaw("[Bob] [CMDS+] Game mode of Bob set to spectator.");
        assertSaw("[Alice] [CMDS+] Game mode of Bob set to survival.");
        assertEquals(GameMode.SURVIVAL, player("Bob").getGameMode());
    }

    @Test
    void plainPlayerRefused() {
        run("join Bob", "Bob /gmc");
        assertSaw("[Bob] You do not have permission to use this command.");
        // Survival is the starting mode, so this shows nothing changed.
        assertEquals(GameMode.SURVIVAL, player("Bob").getGameMode());
    }
}
