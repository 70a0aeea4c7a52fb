/*
 * Handles /kick by finding an online player by exact name and disconnecting them with a lang
 * message that carries the optional reason. It then confirms to the sender and writes an audit
 * entry. Tab completion is offered only while the first argument is typed.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Players;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KickCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;

    public KickCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // /kick <player> [reason]
        if (args.length < 1) {
            plugin.lang().send(sender, "moderation.usage_kick");
            return true;
        }
        // Only an online player can be kicked, so the name must match one exactly.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            plugin.lang().send(sender, "moderation.not_found");
            return true;
        }
        // Everything after the name is the reason. For example, args ["Steve", "spam", "again"]
        // give "spam again", and a lone name gives an empty reason.
        String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        // The kick comes before the confirmation and audit, so the sender is told only about a
        // player who has actually been disconnected.
        target.kick(plugin.lang().component("moderation.kicked_target", "reason", reason));
        plugin.lang().send(sender, "moderation.kicked", "player", target.getName());
        // The audit entry records the sender, the action, the target's real name and the possibly
        // empty reason.
        plugin.audit().log(sender.getName(), "kick", target.getName(), reason);
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Past the first argument nothing is suggested, because the reason is free text.
        if (args.length == 1) return Players.tabComplete(args[0]);
        return Collections.emptyList();
    }
}
