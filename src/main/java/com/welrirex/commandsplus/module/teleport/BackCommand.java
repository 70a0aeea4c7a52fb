/*
 * Handles /back for players: it refuses non-players and jailed players, looks up the location last
 * recorded for the player, and sends them through the shared delayed-teleport path. It reports
 * success only once the teleport completes.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class BackCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    private final TeleportModule module;

    public BackCommand(CommandsPlusPlugin plugin, TeleportModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (PlayerStatus.isJailed(plugin, p.getUniqueId())) { plugin.lang().send(p, "teleport.blocked_jailed"); return true; }

        // Entries come from the module's teleport and death listeners, and this command does not
        // remove the entry it reads.
        Location loc = module.backLocations().get(p.getUniqueId());
        if (loc == null) { plugin.lang().send(p, "teleport.back_no_loc"); return true; }
        // The callback gets false when a delay is already pending, when movement or damage cancels
        // it, or when the player goes offline or is jailed during the wait, and none of those
        // cases sends the "back" message.
        TeleportDelay.schedule(plugin, module, p, loc, success -> {
            if (success) plugin.lang().send(p, "teleport.back");
        });
        return true;
    }
}
