/*
 * Saves the sending player's current location as a warp named by the first argument. It goes
 * through WarpsModule.setWarp, which writes warps.yml at once.
 */
package com.welrirex.commandsplus.module.warps;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** Handles /setwarp; an existing warp of that name is overwritten. */
public final class SetWarpCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    private final WarpsModule module;

    public SetWarpCommand(CommandsPlusPlugin plugin, WarpsModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Console senders are refused, because the warp is taken from the sender's own location.
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (args.length < 1) { plugin.lang().send(p, "warps.usage_set"); return true; }
        // Only args[0] is used and any extra arguments are ignored, so "/setwarp shop east"
        // creates a warp named "shop".
        module.setWarp(args[0], p.getLocation());
        plugin.lang().send(p, "warps.set", "name", args[0]);
        return true;
    }
}
