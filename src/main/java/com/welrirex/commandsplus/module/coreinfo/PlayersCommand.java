/*
 * Lists online players with AFK and vanish tags, hiding vanished players from senders without the
 * commandsplus.vanish.see permission, and prints a count header followed by one comma-separated
 * name line.
 */
package com.welrirex.commandsplus.module.coreinfo;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class PlayersCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public PlayersCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The header count is the number of names shown, so it includes vanished players only when
        // the sender may see them; e.g. five online with one vanished shows 4/max without the
        // permission and 5/max (+1 vanished) with it.
        boolean canSeeVanished = sender.hasPermission("commandsplus.vanish.see");
        List<String> visibleNames = new ArrayList<>();
        int vanishedCount = 0;
        for (Player p : Bukkit.getOnlinePlayers()) {
            boolean vanished = PlayerStatus.isVanished(plugin, p.getUniqueId());
            if (vanished) {
                if (!canSeeVanished) continue;
                vanishedCount++;
            }
            String tag = "";
            // Tags are prepended AFK first, then V, and each ends with a reset code so the tag's
            // colour does not carry onto the name.
            if (PlayerStatus.isAfk(plugin, p.getUniqueId())) tag += "§7[AFK]§r ";
            if (vanished) tag += "§8[V]§r ";
            visibleNames.add(tag + p.getName());
        }

        int max = Bukkit.getMaxPlayers();
        sender.sendMessage(plugin.prefix() + "§a§lOnline: §f" + visibleNames.size()
                + "§a/§f" + max + (vanishedCount > 0 ? " §7(+" + vanishedCount + " vanished)" : ""));
        if (visibleNames.isEmpty()) {
            sender.sendMessage(plugin.prefix() + "§7No one is online.");
        } else {
            sender.sendMessage(plugin.prefix() + "§7" + String.join("§7, §f", visibleNames));
        }
        return true;
    }
}
