/*
 * Shows the name-based ban record for one player name, and any sender type may run it. It reads
 * the server's NAME ban list entry for the given argument and prints its reason, source, creation
 * time and expiry. Those four lines are built by hand with the plugin prefix and § colour codes;
 * only the header and the empty case use lang keys. Tab completion suggests player names for the
 * first argument.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Players;

import java.util.Collections;
import java.util.List;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BanHistoryCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;
    private final ModerationModule module;

    public BanHistoryCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length < 1) {
            plugin.lang().send(sender, "moderation.usage_banhistory");
            return true;
        }
        String name = args[0];
        // The typed name is used as-is, and getBanEntry returns a single entry, so the output
        // describes the current ban only. A null entry means no ban and gives banhistory_empty.
        BanEntry entry = Bukkit.getBanList(BanList.Type.NAME).getBanEntry(name);
        if (entry == null) {
            plugin.lang().send(sender, "moderation.banhistory_empty");
            return true;
        }
        plugin.lang().send(sender, "moderation.banhistory_header", "player", name);
        sender.sendMessage(plugin.prefix() + "  §7Reason: §f" + entry.getReason());
        sender.sendMessage(plugin.prefix() + "  §7Source: §f" + entry.getSource());
        sender.sendMessage(plugin.prefix() + "  §7Created: §f" + entry.getCreated());
        // A null expiration marks a permanent ban; otherwise the Date is printed in its default
        // string form.
        sender.sendMessage(plugin.prefix() + "  §7Expires: §f" + (entry.getExpiration() == null ? "permanent" : entry.getExpiration()));
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) return Players.tabComplete(args[0]);
        return Collections.emptyList();
    }
}
