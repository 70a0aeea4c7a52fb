/*
 * Lets the target of a pending request refuse it. The request is removed from the module's map
 * under the denying player's id, and both sides are told, the requester only if online.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class TpDenyCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    private final TeleportModule module;

    public TpDenyCommand(CommandsPlusPlugin plugin, TeleportModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // Unlike accept, there is no expiry check here: any request still in the map, expired or
        // not, is removed and reported as denied.
        TeleportRequest req = module.incoming().remove(p.getUniqueId());
        if (req == null) { plugin.lang().send(p, "teleport.no_request"); return true; }
        plugin.lang().send(p, "teleport.request_denied");
        Player requester = Bukkit.getPlayer(req.requester);
        if (requester != null) plugin.lang().send(requester, "teleport.request_denied");
        return true;
    }
}
