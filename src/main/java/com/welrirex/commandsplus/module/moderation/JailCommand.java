/*
 * Implements /jail <player> <duration> [jail-name] [reason]. It resolves the target, parses the
 * duration, picks a jail location from ModerationModule and writes the jail record into the
 * target's stored player data. The record holds expires_at, reason, jail_name and a copy of the
 * location under jail.location, which JailJoinListener reads back when the player joins. An online
 * target is teleported at once and told the duration and reason, while an offline target is only
 * recorded. Each successful jail also goes to the audit log.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Locations;
import com.welrirex.commandsplus.util.Players;
import com.welrirex.commandsplus.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JailCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;
    private final ModerationModule module;

    public JailCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // /jail <player> <duration> [jail-name] [reason]
        if (args.length < 2) {
            plugin.lang().send(sender, "moderation.usage_jail");
            return true;
        }
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // A name is accepted if that player has joined before or is online now under that exact
        // name; otherwise not_found is sent and nothing is stored.
        if (target == null || (!target.hasPlayedBefore() && Bukkit.getPlayerExact(args[0]) == null)) {
            plugin.lang().send(sender, "moderation.not_found");
            return true;
        }
        long seconds = TimeUtil.parseSeconds(args[1]);
        // Only positive durations go on; any value parseSeconds yields at or below zero is
        // rejected.
        if (seconds <= 0) {
            plugin.lang().send(sender, "moderation.invalid_duration");
            return true;
        }
        String jailName = "default";
        String reason = "";
        if (args.length >= 3) {
            // 3rd arg could be a jail name OR part of the reason. If it matches a configured jail, treat it as such.
            if (module.jailNames().contains(args[2])) {
                jailName = args[2];
                // For example, with a jail named "yard", "/jail <player> 1h yard spamming" gives
                // jail yard and reason "spamming". If no such jail exists, the reason becomes
                // "yard spamming" and the jail stays "default".
                if (args.length > 3) reason = String.join(" ", Arrays.copyOfRange(args, 3, args.length));
            } else {
                reason = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
            }
        }
        Location jail = module.getJail(jailName);
        // When this fallback is used, jailName becomes that jail's name, which is what gets stored
        // and audited.
        if (jail == null && !module.jailNames().isEmpty()) {
            // Fall back to first configured jail if 'default' isn't set.
            jailName = module.jailNames().iterator().next();
            jail = module.getJail(jailName);
        }
        // This is reached when no jail is configured at all, or when neither the requested jail
        // nor the fallback could be read.
        if (jail == null) {
            plugin.lang().send(sender, "moderation.jail_not_found", "name", jailName);
            return true;
        }

        // The expiry is an absolute wall-clock time in milliseconds, so 300 seconds adds 300,000
        // ms to the current time.
        long expiresAt = System.currentTimeMillis() + seconds * 1000L;
        YamlConfiguration data = plugin.playerData().get(target.getUniqueId());
        data.set("jail.expires_at", expiresAt);
        data.set("jail.reason", reason);
        data.set("jail.jail_name", jailName);

        // Persist the jail location so it survives reconnects.
        for (Map.Entry<String, Object> e : Locations.toMap(jail).entrySet()) {
            data.set("jail.location." + e.getKey(), e.getValue());
        }
        plugin.playerData().save(target.getUniqueId());

        String duration = TimeUtil.formatShort(seconds);
        plugin.lang().send(sender, "moderation.jailed", "player", target.getName(), "duration", duration);

        Player online = target.getPlayer();
        if (online != null) {
            // teleportAsync returns without waiting, so the notification below may arrive before
            // the move completes.
            online.teleportAsync(jail);
            plugin.lang().send(online, "moderation.jailed_target", "duration", duration, "reason", reason);
        }
        // The audit detail has the form "duration @ jail | reason", and an empty reason leaves
        // nothing after the bar.
        plugin.audit().log(sender.getName(), "jail", target.getName(), duration + " @ " + jailName + " | " + reason);
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) return Players.tabComplete(args[0]);
        // The duration suggestions are fixed examples. The third position offers configured jail
        // names, although free reason text is also accepted there.
        if (args.length == 2) return List.of("30s", "5m", "1h", "1d");
        if (args.length == 3) return new ArrayList<>(module.jailNames());
        return Collections.emptyList();
    }
}
