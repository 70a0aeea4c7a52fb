/*
 * Catches a player's /broadcast before normal command dispatch and, if the player holds
 * commandsplus.broadcast, cancels it and runs BroadcastCommand directly with the split arguments.
 */
package com.welrirex.commandsplus.module.broadcast;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Intercepts /broadcast at HIGHEST for players with the broadcast permission and dispatches it
 * directly to {@link BroadcastCommand}.
 */
public final class BroadcastOverrideListener implements Listener {
    private final BroadcastModule module;

    public BroadcastOverrideListener(BroadcastModule module) { this.module = module; }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCmd(PlayerCommandPreprocessEvent e) {
        String msg = e.getMessage().trim();
        // Matches "/broadcast" alone or followed by a space, ignoring case; "/broadcaster" does
        // not match.
        if (msg.equalsIgnoreCase("/broadcast") || msg.toLowerCase().startsWith("/broadcast ")) {
            // Without the permission, the event is left for normal command handling.
            if (!e.getPlayer().hasPermission("commandsplus.broadcast")) return;
            e.setCancelled(true);
            // Runs of whitespace count as one separator: "/broadcast  2" gives parts "/broadcast"
            // and "2", so args is ["2"].
            String[] parts = msg.split("\\s+");
            String[] args = new String[Math.max(0, parts.length - 1)];
            if (args.length > 0) System.arraycopy(parts, 1, args, 0, args.length);
            new BroadcastCommand(module).onCommand(e.getPlayer(), null, "broadcast", args);
        }
    }
}
