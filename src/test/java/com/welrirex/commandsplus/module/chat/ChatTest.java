package com.welrirex.commandsplus.module.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrirex.commandsplus.PluginTest;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * Checks chat formatting: the prefix and suffix around the name, the display name versus the
 * account name, per-player chat styles granted by permission, and the /chatcolor command with its
 * tab completion. render fires an AsyncChatEvent directly and serializes the renderer's result
 * back to MiniMessage, so a test can see which colours the plug-in applied to the text '&chi'.
 */
class ChatTest extends PluginTest {
    /** The chat line "&chi" of that player as the plug-in renders it, in MiniMessage form (colours shown). */
    private String render(String who) {
        Player p = player(who);
        // The message holds a literal '&c', so each style shows whether colour codes become colour
        // or stay as text.
        AsyncChatEvent e = new AsyncChatEvent(p, new HashSet<>(), Component.text("&chi"));
        Bukkit.getPluginManager().callEvent(e);
        // Passes the player as both the source and the viewer, with the display name as the source
        // name.
        return MiniMessage.miniMessage().serialize(e.renderer().render(p, p.displayName(), e.message(), p));
    }

    @Test
    void formatWithPrefixSuffixAndPadding() {
        run("join Alice", "join Bob", "lp Alice prefix &c[Admin]", "lp Alice suffix &6*", "Alice say hello");
        assertSaw("[Bob] [Admin] Alice * » hello");
        assertSaw("[console] [Admin] Alice * » hello");
    }

    @Test
    void useDisplayname() {
        run("join Alice");
        player("Alice").displayName(Component.text("Ally"));
        run("Alice say hi");
        // This is changed without saving or reloading, so the setting is expected to be read at
        // chat time.
        plugin.getConfig().set("modules.chat.use_displayname", false);
        run("Alice say yo");
        assertSaw("[console] Ally » hi");
        assertSaw("[console] Alice » yo");
    }

    @Test
    void styleColourCodesOrDefaultColour() {
        run("join Bob", "perm Bob commandsplus.chat.style.rainbow", "join Carol", "perm Carol commandsplus.chat.color", "join Dave");
        // The rainbow style colours each character, the '&' included. The colour permission turns
        // '&c' into red. Without either permission the text stays gray and the code stays literal.
        assertTrue(render("Bob").contains("<#ff0000>&</#ff0000><#7fff00>c"), render("Bob"));
        assertTrue(render("Carol").contains("<red>hi"), render("Carol"));
        assertTrue(render("Dave").contains("<gray>&chi"), render("Dave"));
    }

    @Test
    void chatcolorListSetResetAndRefusals() {
        run("join Bob", "perm Bob commandsplus.chat.style.fire", "Bob /chatcolor list", "Bob /chatcolor ocean",
                "Bob /chatcolor sparkle", "Bob /chatcolor fire");
        assertSaw("✘ rainbow");
        assertSaw("✔ fire");
        assertSaw("<run_command /chatcolor reset>");
        assertSaw("[Bob] [CMDS+] You do not have permission to use that style.");
        assertSaw("[Bob] [CMDS+] Unknown style. Use /chatcolor list");
        assertSaw("[Bob] [CMDS+] Chat style set to fire.");
        assertTrue(render("Bob").contains("<#ff8e1c>c"), render("Bob"));
        run("Bob /chatcolor reset");
        assertSaw("[Bob] [CMDS+] Chat style cleared.");
        assertTrue(render("Bob").contains("<gray>&chi"), render("Bob"));
        // A style with no permission key stays applied once chosen.
        plugin.getConfig().set("modules.chat.permission_styles", List.of(Map.of("name", "plain", "style", "<blue><message>")));
        run("Bob /chatcolor plain");
        assertTrue(render("Bob").contains("<blue>&chi"), render("Bob"));
    }

    @Test
    void tabCompletion() {
        run("join Bob", "perm Bob commandsplus.chat.style.fire");
        // After list and reset, only the styles Bob may use are offered, so rainbow and the other
        // styles are left out.
        assertEquals(List.of("[Bob] tab: list, reset, fire"), run("Bob tab /chatcolor "));
    }
}
