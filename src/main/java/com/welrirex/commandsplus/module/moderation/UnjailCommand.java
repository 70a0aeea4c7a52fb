package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;
import com.welrirex.commandsplus.util.Players;

import java.util.Collections;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnjailCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;

    public UnjailCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length < 1) {
            plugin.lang().send(sender, "moderation.usage_unjail");
            return true;
        }
        OfflinePlayer target = MuteCommand.known(args[0]);
        if (target == null) {
            plugin.lang().send(sender, "moderation.not_found");
            return true;
        }
        // isJailed also clears a jail that has already run out.
        if (!PlayerStatus.isJailed(plugin, target.getUniqueId())) {
            plugin.lang().send(sender, "moderation.not_jailed");
            return true;
        }
        plugin.playerData().get(target.getUniqueId()).set("jail", null);
        plugin.playerData().save(target.getUniqueId());

        plugin.lang().send(sender, "moderation.unjailed", "player", target.getName());
        Player online = target.getPlayer();
        if (online != null) plugin.lang().send(online, "moderation.unjailed_target");
        plugin.audit().log(sender.getName(), "unjail", target.getName(), null);
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) return Players.tabComplete(args[0]);
        return Collections.emptyList();
    }
}
