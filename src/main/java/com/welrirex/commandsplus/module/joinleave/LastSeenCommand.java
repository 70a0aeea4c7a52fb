/*
 * Reports when a named player was last on the server. It checks first whether the player is
 * online, then whether the server holds a record of them, and otherwise says they have never
 * played. Console senders may use it too, since there is no player check.
 */
package com.welrirex.commandsplus.module.joinleave;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.TimeUtil;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/** Handles /lastseen &lt;player&gt;, timed from the server's last-played record. */
public final class LastSeenCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;

    public LastSeenCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length < 1) { plugin.lang().send(sender, "joinleave.usage_lastseen"); return true; }
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // Tested first because an online player has also played before; reversing the order would
        // give online players an "ago" time.
        if (target.isOnline()) {
            plugin.lang().send(sender, "joinleave.lastseen_online", "player", target.getName());
        } else if (target.hasPlayedBefore()) {
            // getLastPlayed is in milliseconds, so the difference is divided by 1000 and
            // truncated: 90,500 ms ago becomes 90 seconds.
            long ago = (System.currentTimeMillis() - target.getLastPlayed()) / 1000L;
            plugin.lang().send(sender, "joinleave.lastseen_ago", "player", target.getName(), "time", TimeUtil.formatShort(ago));
        } else {
            // The typed name is used here, since there is no stored name to fall back on for a
            // player never seen.
            plugin.lang().send(sender, "joinleave.lastseen_unknown", "player", args[0]);
        }
        return true;
    }
}
