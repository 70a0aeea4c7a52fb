/*
 * Checks the plug-in core: the 23 modules enabling, disabling and re-enabling one module, the
 * /cmds subcommands, edited messages picked up on reload, and the duration helpers in TimeUtil.
 */
package com.welrirex.commandsplus.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrirex.commandsplus.PluginTest;
import com.welrirex.commandsplus.util.TimeUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class CoreTest extends PluginTest {
    @Test
    void enableListsEveryModuleEnabled() {
        List<String> out = run("join Alice", "op Alice", "Alice /cmds modules");
        // Counts the module status lines that end in ': enabled'. The joined output is the failure
        // message, so a wrong count shows what was listed.
        assertEquals(23, out.stream().filter(l -> l.endsWith(": enabled")).count(), String.join("\n", out));
        assertSaw("Modules (23/23 enabled)");
        assertNotSaw("failed to enable");
    }

    @Test
    void disabledModuleStopsAnsweringUntilEnabled() {
        run("join Alice", "op Alice", "Alice /sethome base", "Alice /cmds disable homes");
        // With homes disabled there is no teleport message, and the output must include the bare
        // line for the typed /home.
        assertTrue(run("Alice /home base").contains("[Alice] /home"));
        assertSaw("homes: disabled");
        assertTrue(run("Alice /cmds enable homes", "Alice /home base").stream().anyMatch(l -> l.contains("Teleported to home base")));
        assertSaw("homes: enabled");
    }

    @Test
    void cmdsReloadVersionHelp() {
        run("join Alice", "op Alice", "Alice /cmds reload", "Alice /cmds version", "Alice /cmds help 9", "Alice /cmds");
        assertSaw("Reloaded: 23 modules enabled.");
        assertSaw("CommandsPlus 1.0.0 | Vault: hooked | LuckPerms: hooked");
        // Page 9 is past the end, so help is expected to clamp to the last page, 5 of 5.
        assertSaw("Admin Help (page 5/5)");
        assertSaw("[Alice] /cmds reload|modules");
    }

    @Test
    void supportLinksTheDiscordInvite() {
        assertTrue(run("join Alice", "Alice /support").contains(
                "[Alice] [CMDS+] Need help? Join our Discord: discord.gg/your-invite <open_url https://discord.gg/your-invite>"));
    }

    @Test
    void editedMessagesFillPlaceholdersAfterReload() throws Exception {
        File messages = new File(plugin.getDataFolder(), "messages.yml");
        Files.writeString(messages.toPath(), Files.readString(messages.toPath())
                .replace("Unknown module: &e%name%", "No module %name% here"));
        // The reload must reread messages.yml, and 'nope' fills %name% in the edited text.
        run("console /cmds reload", "console /cmds enable nope");
        assertSaw("[console] [CMDS+] No module nope here");
    }

    @Test
    void timeParsesAndFormats() {
        assertEquals(5400, TimeUtil.parseSeconds("1h30m"));
        // A bare trailing number counts as seconds, so this is 86400 for 1d plus 45.
        assertEquals(86400 + 45, TimeUtil.parseSeconds("1d45"));
        // 'soon' has letters outside s, m, h and d, so it fails parseSeconds' whole-string check.
        assertTrue(TimeUtil.parseSeconds("soon") <= 0);
        // 5400 splits into parts {0, 1, 30, 0}; the zero parts are skipped, which gives "1h 30m".
        assertEquals("1h 30m", TimeUtil.formatShort(5400));
        // Every part is zero, so nothing is added and the joiner returns its empty value '0s'.
        assertEquals("0s", TimeUtil.formatShort(0));
        // 3723 gives 3723/3600 = 1, 3723/60%60 = 2 and 3723%60 = 3.
        assertEquals("01:02:03", TimeUtil.formatHms(3723));
    }
}
