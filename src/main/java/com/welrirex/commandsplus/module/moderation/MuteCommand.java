/*
 * Handles /mute by checking that the name is known, parsing the duration and storing an expiry
 * time and reason under the player's "mute" section. That data is then saved. The sender, the
 * target (if online) and the audit log are told in that order. The static known() helper holds the
 * name rule that the tempban and unjail/unmute commands also call.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Players;
import com.welrirex.commandsplus.util.TimeUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MuteCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;

    public MuteCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        this.plugin = plugin;
    }

    /**
     * JailCommand's rule, shared by the other commands here: a name counts as known if it has
     * joined before or is online right now. Null otherwise.
     */
    static @Nullable OfflinePlayer known(String name) {
        OfflinePlayer target = Bukkit.getOfflinePlayer(name);
        // A name that has never joined and is not online is rejected, so mistyped names are not
        // muted.
        if (target == null || (!target.hasPlayedBefore() && Bukkit.getPlayerExact(name) == null)) return null;
        return target;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // /mute <player> <duration> [reason]
        if (args.length < 2) {
            plugin.lang().send(sender, "moderation.usage_mute");
            return true;
        }
        OfflinePlayer target = known(args[0]);
        if (target == null) {
            plugin.lang().send(sender, "moderation.not_found");
            return true;
        }
        // Zero and negative results are both turned away below, so only a positive length passes.
        long seconds = TimeUtil.parseSeconds(args[1]);
        if (seconds <= 0) {
            plugin.lang().send(sender, "moderation.invalid_duration");
            return true;
        }
        String reason = String.join(" ", Arrays.copyOfRange(args, 2, args.length));

        // Epoch millis, as PlayerStatus, ChatMuteListener and MessageService read it.
        YamlConfiguration data = plugin.playerData().get(target.getUniqueId());
        // With seconds = 600 this stores now + 600000. The 1000L keeps the multiplication in long
        // arithmetic.
        data.set("mute.expires_at", System.currentTimeMillis() + seconds * 1000L);
        data.set("mute.reason", reason);
        // The entry is saved straight after it is set, so the mute survives even if the player
        // never logs in again before it ends.
        plugin.playerData().save(target.getUniqueId());

        // The duration is formatted once and then reused for the sender's message, the target's
        // message and the audit detail.
        String duration = TimeUtil.formatShort(seconds);
        plugin.lang().send(sender, "moderation.muted", "player", target.getName(), "duration", duration);
        Player online = target.getPlayer();
        // An offline target gets no message. The stored expiry is what enforces the mute.
        if (online != null) plugin.lang().send(online, "moderation.muted_target", "duration", duration, "reason", reason);
        // The audit detail is "duration | reason", and the reason can be empty.
        plugin.audit().log(sender.getName(), "mute", target.getName(), duration + " | " + reason);
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) return Players.tabComplete(args[0]);
        return Collections.emptyList();
    }
}
