/*
 * Bans a known player with no end time: it resolves the name through MuteCommand.known and passes
 * the joined reason to TempBanCommand.ban, tagged "permanent". It also completes the first
 * argument with player names.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Players;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs both the ban command and its tab completion, with no state beyond the plugin.
 */
public final class BanCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;

    public BanCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // /ban <player> [reason]; no lang key holds this usage.
        if (args.length < 1) {
            sender.sendMessage(plugin.prefix() + "§cUsage: /ban <player> [reason]");
            return true;
        }
        // A null result means the name is not known, and the sender is told so through the lang
        // key.
        OfflinePlayer target = MuteCommand.known(args[0]);
        if (target == null) {
            plugin.lang().send(sender, "moderation.not_found");
            return true;
        }
        // The reason is every argument after the name, joined by spaces: "/ban Steve griefing
        // spawn" gives "griefing spawn", and "/ban Steve" gives an empty string. null and
        // "permanent" fill the parameters after it.
        TempBanCommand.ban(plugin, sender, target, String.join(" ", Arrays.copyOfRange(args, 1, args.length)), null, "permanent");
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Only the player argument is completed; the reason words get an empty list.
        if (args.length == 1) return Players.tabComplete(args[0]);
        return Collections.emptyList();
    }
}
