/*
 * Checks a teleport request from a player and stores it in the module's incoming map under the
 * target's UUID, along with an expiry time and the reverse flag. The checks run in a fixed order:
 * player sender, an argument, an online target, not self, neither side jailed, target accepting
 * requests, and no live pending request. Both players are messaged only after every check passes.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /tpa and, with reverse true, /tpahere: files a request under the target for /tpaccept. */
public final class TpaCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    private final TeleportModule module;
    /**
     * This is true when the instance serves /tpahere; it is copied into each request and picks the
     * "here" message for the target.
     */
    private final boolean reverse;

    public TpaCommand(CommandsPlusPlugin plugin, TeleportModule module, boolean reverse) {
        this.plugin = plugin;
        this.module = module;
        this.reverse = reverse;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (args.length < 1) { plugin.lang().send(p, "teleport.usage_tpa"); return true; }
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) { plugin.lang().send(p, "teleport.not_found"); return true; }
        if (target.equals(p)) { plugin.lang().send(p, "teleport.cannot_self"); return true; }
        if (PlayerStatus.isJailed(plugin, p.getUniqueId())) { plugin.lang().send(p, "teleport.blocked_jailed"); return true; }
        if (PlayerStatus.isJailed(plugin, target.getUniqueId())) { plugin.lang().send(p, "teleport.blocked_target_jailed"); return true; }
        if (PlayerStatus.isTpaToggledOff(plugin, target.getUniqueId())) {
            plugin.lang().send(p, "teleport.tpa_off_target", "player", target.getName());
            return true;
        }
        // The map holds one request per target; an expired one may be overwritten before the sweep
        // drops it.
        TeleportRequest old = module.incoming().get(target.getUniqueId());
        if (old != null && !old.isExpired()) {
            plugin.lang().send(p, "teleport.target_has_pending", "player", target.getName());
            return true;
        }
        // The timeout in seconds comes from config and is 60 when unset. The expiry is an absolute
        // time, so 60 gives the current time plus 60000 ms.
        long seconds = plugin.getConfig().getLong("modules.teleport.request_timeout_seconds", 60);
        module.incoming().put(target.getUniqueId(), new TeleportRequest(p.getUniqueId(), target.getUniqueId(),
                System.currentTimeMillis() + seconds * 1000L, reverse));
        plugin.lang().send(p, "teleport.request_sent", "target", target.getName(), "seconds", seconds);
        // A /tpahere request gets a different message, so the target can tell which way the
        // teleport goes.
        plugin.lang().send(target, reverse ? "teleport.request_received_here" : "teleport.request_received", "player", p.getName());
        return true;
    }
}
