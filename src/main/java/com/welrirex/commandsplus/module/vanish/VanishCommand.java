/*
 * Toggles a player's vanish state. It resolves the target from the optional argument, then stores
 * the flipped flag in that player's data and saves it. It then re-applies visibility between that
 * player and every online viewer before reporting.
 */
package com.welrirex.commandsplus.module.vanish;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;
import com.welrirex.commandsplus.module.playerstate.PlayerStateModule;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /vanish [player]: flips and saves the flag, then hides or shows the player to everyone online. */
public final class VanishCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public VanishCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // A null result means no target was resolved, and the command stops there.
        Player t = PlayerStateModule.target(plugin, sender, args, 0, "vanish");
        if (t == null) return true;
        boolean vanished = !PlayerStatus.isVanished(plugin, t.getUniqueId());
        // The flag must be stored before the loop below, because VanishModule.apply reads it back
        // through PlayerStatus.isVanished to decide whether to hide or show.
        plugin.playerData().get(t.getUniqueId()).set("vanished", vanished);
        plugin.playerData().save(t.getUniqueId());
        for (Player viewer : Bukkit.getOnlinePlayers()) VanishModule.apply(plugin, viewer, t);
        PlayerStateModule.tell(plugin, sender, t, vanished ? "vanish.enabled" : "vanish.disabled", "player", t.getName());
        return true;
    }
}
