/*
 * Handles /tempban by checking the name with MuteCommand.known and parsing a positive duration. It
 * then hands off to the static ban() helper, which puts a timed entry on the server's name ban
 * list. The helper's null-expiry case makes the same steps a permanent ban, and it kicks the
 * target if online, tells the sender and writes the audit entry.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Players;
import com.welrirex.commandsplus.util.TimeUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TempBanCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;

    public TempBanCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // /tempban <player> <duration> [reason]
        if (args.length < 2) {
            plugin.lang().send(sender, "moderation.usage_tempban");
            return true;
        }
        // This uses the same rule as /mute: the player must have joined before or be online.
        OfflinePlayer target = MuteCommand.known(args[0]);
        if (target == null) {
            plugin.lang().send(sender, "moderation.not_found");
            return true;
        }
        long seconds = TimeUtil.parseSeconds(args[1]);
        if (seconds <= 0) {
            plugin.lang().send(sender, "moderation.invalid_duration");
            return true;
        }
        // The expiry is an absolute Date. With seconds = 3600 it is now + 3600000 ms, and the
        // formatted duration is passed along only for messages.
        ban(plugin, sender, target, String.join(" ", Arrays.copyOfRange(args, 2, args.length)),
                new Date(System.currentTimeMillis() + seconds * 1000L), TimeUtil.formatShort(seconds));
        return true;
    }

    /**
     * Adds the name to the server's name ban list (a null expiry bans for good, as /ban does),
     * kicks the player if online, and tells the sender.
     */
    static void ban(CommandsPlusPlugin plugin, CommandSender sender, OfflinePlayer target, String reason, @Nullable Date expires, String duration) {
        // The ban is keyed by the player's name, and the sender's name is recorded as its source.
        Bukkit.getBanList(BanList.Type.NAME).addBan(target.getName(), reason, expires, sender.getName());
        Player online = target.getPlayer();
        // Adding the ban alone does not remove someone already on the server, so an online target
        // is kicked with the same message /kick uses.
        if (online != null) online.kick(plugin.lang().component("moderation.kicked_target", "reason", reason));
        plugin.lang().send(sender, "moderation.banned", "player", target.getName(), "duration", duration);
        // The audit action is picked from the expiry: null logs "ban", and anything else logs
        // "tempban".
        plugin.audit().log(sender.getName(), expires == null ? "ban" : "tempban", target.getName(), duration + " | " + reason);
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) return Players.tabComplete(args[0]);
        return Collections.emptyList();
    }
}
