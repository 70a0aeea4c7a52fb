/*
 * Teleports every other online player to the sender's position, logs an audit entry with the
 * count, and confirms to the sender; it uses no delay and no jail check.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class TpAllCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    public TpAllCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        for (Player other : Bukkit.getOnlinePlayers()) {
            // Each teleport is started without waiting for its result, so the count and
            // confirmation are sent whatever the individual outcomes.
            if (!other.equals(p)) other.teleportAsync(p.getLocation());
        }
        // The count is online players minus the sender, so 5 online logs count=4.
        plugin.audit().log(sender.getName(), "tpall", null, "count=" + (Bukkit.getOnlinePlayers().size() - 1));
        sender.sendMessage(plugin.prefix() + "§aTeleported all online players to your location.");
        return true;
    }
}
