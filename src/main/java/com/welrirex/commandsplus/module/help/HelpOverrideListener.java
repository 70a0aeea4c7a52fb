/*
 * Catches a typed /help before normal command dispatch, cancels it, and draws the player help
 * section at the page given as the first argument.
 */
package com.welrirex.commandsplus.module.help;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/** Intercepts vanilla {@code /help} (and {@code /help <page>}) to render the CMDS+ menu. */
public final class HelpOverrideListener implements Listener {

    private final CommandsPlusPlugin plugin;
    private final HelpRenderer renderer;

    public HelpOverrideListener(CommandsPlusPlugin plugin, HelpRenderer renderer) {
        this.plugin = plugin;
        this.renderer = renderer;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCmd(PlayerCommandPreprocessEvent e) {
        String msg = e.getMessage().trim();
        // Trimming first lets "/help " with trailing spaces match, and the space in the prefix
        // keeps other commands that merely start with "help" from being caught.
        if (msg.equalsIgnoreCase("/help") || msg.toLowerCase().startsWith("/help ")) {
            e.setCancelled(true);
            int page = 1;
            String[] parts = msg.split("\\s+");
            if (parts.length > 1) {
                // A non-numeric or overflowing argument leaves page 1, zero or negatives become 1,
                // and values above the page count are clamped by the renderer.
                try { page = Math.max(1, Integer.parseInt(parts[1])); } catch (NumberFormatException ignored) { }
            }
            renderer.render(e.getPlayer(), page, false);
        }
    }
}
