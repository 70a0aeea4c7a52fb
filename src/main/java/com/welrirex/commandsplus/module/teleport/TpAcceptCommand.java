/*
 * Lets the target of a pending request accept it. The request is taken from the module's map under
 * the accepting player's id and checked for expiry and an online requester. The proper player is
 * then sent through the delayed teleport toward the other.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class TpAcceptCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    private final TeleportModule module;

    public TpAcceptCommand(CommandsPlusPlugin plugin, TeleportModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // The request is removed before the checks, so an expired request, or one whose requester
        // is offline, is used up too, and a second /tpaccept reports no request.
        TeleportRequest req = module.incoming().remove(p.getUniqueId());
        if (req == null) { plugin.lang().send(p, "teleport.no_request"); return true; }
        if (req.isExpired()) { plugin.lang().send(p, "teleport.request_expired"); return true; }

        Player requester = Bukkit.getPlayer(req.requester);
        if (requester == null) { plugin.lang().send(p, "teleport.not_found"); return true; }

        plugin.lang().send(p, "teleport.request_accepted");
        plugin.lang().send(requester, "teleport.request_accepted");

        // reverse marks a /tpahere request: the accepter moves to the requester. Otherwise the
        // requester moves to the accepter.
        Player from = req.reverse ? p : requester;
        Player to = req.reverse ? requester : p;

        // The destination is read now, so the teleport goes to where the other player stood at
        // acceptance, not where they are when the delay ends.
        TeleportDelay.schedule(plugin, module, from, to.getLocation(), success -> {
            if (success) plugin.lang().send(from, "teleport.teleported_to", "player", to.getName());
        });
        return true;
    }
}
