/*
 * Flips whether the sending player accepts direct messages and reports the new state.
 */
package com.welrirex.commandsplus.module.messaging;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /msgtoggle: turns incoming DMs off or back on. */
public final class MsgToggleCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;

    public MsgToggleCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The DM state is per player, so the console is turned away.
        if (!(sender instanceof Player p)) {
            plugin.lang().send(sender, "core.players_only");
            return true;
        }
        // toggleDms returns the new state: true means DMs are now off.
        plugin.lang().send(p, plugin.messages().toggleDms(p) ? "messaging.dms_off_self" : "messaging.dms_on_self");
        return true;
    }
}
