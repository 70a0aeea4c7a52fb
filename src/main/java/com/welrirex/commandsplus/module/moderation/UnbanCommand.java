package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public final class UnbanCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;

    public UnbanCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // No lang key holds these lines, so they are fixed here behind the prefix, as
        // BanHistoryCommand does.
        if (args.length < 1) {
            sender.sendMessage(plugin.prefix() + "§cUsage: /unban <player>");
            return true;
        }
        // The typed name is used as is, like /banhistory; banned players are offline, so there is
        // no player lookup.
        BanList bans = Bukkit.getBanList(BanList.Type.NAME);
        if (!bans.isBanned(args[0])) {
            sender.sendMessage(plugin.prefix() + "§e" + args[0] + " §cis not banned.");
            return true;
        }
        bans.pardon(args[0]);
        sender.sendMessage(plugin.prefix() + "§aUnbanned §e" + args[0] + "§a.");
        plugin.audit().log(sender.getName(), "unban", args[0], null);
        return true;
    }
}
