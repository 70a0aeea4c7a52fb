package com.welrirex.commandsplus.module.help;

import com.welrirex.commandsplus.PluginTest;

import org.junit.jupiter.api.Test;

/**
 * Checks the paged player help: pages through the chat listener and through the command, clamping
 * of out-of-range or non-numeric page numbers, and help still answering when the vanilla override
 * is off.
 */
class HelpTest extends PluginTest {

    @Test
    void playerHelpThroughListener() {
        run("join Alice", "Alice /help", "Alice /help 3");
        assertSaw("Player Help (page 1/4)");
        assertSaw("[Alice]   • /store — store link <run_command /store>");
        assertSaw("Player Help (page 3/4)");
        assertSaw("[Alice] Use /help 4 for more · /support for community <run_command /help 4>");
    }

    @Test
    void pagesAreClamped() {
        // 9 clamps to the last page, 4, and -2 clamps to the first page.
        run("join Alice", "Alice /help 9", "Alice /help -2");
        assertSaw("Player Help (page 4/4)");
        assertSaw("<run_command /help 4>");
        assertSaw("Player Help (page 1/4)");
    }

    @Test
    void consoleHelpThroughCommand() {
        // The non-number page 'x' falls back to page 1.
        run("console /help 2", "console /help x");
        assertSaw("Player Help (page 2/4)");
        assertSaw("[console]   • /spawn — teleport to spawn");
        assertSaw("Player Help (page 1/4)");
    }

    @Test
    void withoutOverrideOnlyTheCommandAnswers() {
        // Saved before the reload so that it takes effect.
        plugin.getConfig().set("modules.help.override_vanilla", false);
        plugin.saveConfig();
        run("console /cmds reload", "join Alice", "Alice /help 2");
        assertSaw("Player Help (page 2/4)");
    }
}
