package com.welrirex.commandsplus.module.warps;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** Handles /warp; without a name it lists the warps as /warps does. */
public final class WarpCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    private final WarpsModule module;

    public WarpCommand(CommandsPlusPlugin plugin, WarpsModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0) return new WarpsListCommand(plugin, module).onCommand(sender, command, label, args);
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // Jailed players are refused before any warp lookup, as /home does.
        if (PlayerStatus.isJailed(plugin, p.getUniqueId())) {
            plugin.lang().send(p, "teleport.blocked_jailed");
            return true;
        }
        String name = args[0];
        Location loc = module.getWarp(name);
        if (loc == null) {
            plugin.lang().send(p, "warps.not_found", "name", name);
            return true;
        }
        // The message is sent from the callback and only when the teleport succeeds.
        p.teleportAsync(loc).thenAccept(success -> {
            if (success) plugin.lang().send(p, "warps.teleported", "name", name);
        });
        return true;
    }
}
