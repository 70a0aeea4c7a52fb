/*
 * Toggles whether the sending player accepts teleport requests. It flips a boolean in their player
 * data and saves it straight away.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /tptoggle: flips "tpa_off", which PlayerStatus.isTpaToggledOff reads for /tpa and /tpahere. */
public final class TpToggleCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    public TpToggleCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        YamlConfiguration data = plugin.playerData().get(p.getUniqueId());
        // A missing key counts as false, meaning requests are allowed, so the first /tptoggle
        // stores true and turns requests off.
        boolean off = !data.getBoolean("tpa_off", false);
        data.set("tpa_off", off);
        // The data is saved right after the change, so the stored file already matches what the
        // player is told next.
        plugin.playerData().save(p.getUniqueId());
        plugin.lang().send(p, off ? "teleport.tptoggle_off" : "teleport.tptoggle_on");
        return true;
    }
}
