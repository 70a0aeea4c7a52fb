/*
 * Lets a requester withdraw their pending request. It searches the module's request map, which is
 * keyed by target, for an entry whose requester is the sender, then removes it and tells the
 * target if they are online.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class TpCancelCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    private final TeleportModule module;

    public TpCancelCommand(CommandsPlusPlugin plugin, TeleportModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }

        boolean removed = false;
        // The map is keyed by target, so finding the sender's own request takes a full scan.
        // Removing entries while iterating a ConcurrentHashMap is allowed.
        for (Map.Entry<UUID, TeleportRequest> e : module.incoming().entrySet()) {
            if (e.getValue().requester.equals(p.getUniqueId())) {
                module.incoming().remove(e.getKey());
                Player target = Bukkit.getPlayer(e.getKey());
                if (target != null) plugin.lang().send(target, "teleport.request_cancelled");
                removed = true;
                // The loop stops at the first match, so one command withdraws at most one request,
                // even if the sender has several.
                break;
            }
        }
        plugin.lang().send(p, removed ? "teleport.request_cancelled" : "teleport.no_request");
        return true;
    }
}
