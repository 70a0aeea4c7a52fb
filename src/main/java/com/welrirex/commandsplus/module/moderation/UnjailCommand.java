/*
 * Handles /unjail, and through the package-private constructor also /unmute, by clearing one
 * player-data section once a status check confirms it is active. The section and state strings
 * build every lang key and the audit action. For example, "jail"/"jailed" gives
 * moderation.usage_unjail, moderation.not_jailed, moderation.unjailed and the action "unjail".
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;
import com.welrirex.commandsplus.util.Players;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BiPredicate;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Handles /unjail; UnmuteCommand runs the same steps on the mute section. */
public class UnjailCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;
    /** The player-data section ("jail"), which with state ("jailed") names the lang keys. */
    private final String section;
    /**
     * The past-tense word used in the not_, un and _target lang keys.
     */
    private final String state;
    /**
     * The check for whether the player is currently under this penalty. It is given the plugin and
     * the player's UUID.
     */
    private final BiPredicate<CommandsPlusPlugin, UUID> active;

    public UnjailCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        // The public constructor fixes the jail wiring. Subclasses pass their own strings through
        // the constructor below.
        this(plugin, "jail", "jailed", PlayerStatus::isJailed);
    }

    /**
     * Package-private so that UnmuteCommand can reuse the steps on the mute section.
     */
    UnjailCommand(CommandsPlusPlugin plugin, String section, String state, BiPredicate<CommandsPlusPlugin, UUID> active) {
        this.plugin = plugin;
        this.section = section;
        this.state = state;
        this.active = active;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length < 1) {
            plugin.lang().send(sender, "moderation.usage_un" + section);
            return true;
        }
        // Offline players can be released as well, as long as they have joined before.
        OfflinePlayer target = MuteCommand.known(args[0]);
        if (target == null) {
            plugin.lang().send(sender, "moderation.not_found");
            return true;
        }
        // isJailed and isMuted also clear one that has already run out.
        if (!active.test(plugin, target.getUniqueId())) {
            // This reply also covers a penalty that has already expired.
            plugin.lang().send(sender, "moderation.not_" + state);
            return true;
        }
        // Setting the whole section to null removes its expiry and reason together, so no partial
        // entry is left behind.
        plugin.playerData().get(target.getUniqueId()).set(section, null);
        plugin.playerData().save(target.getUniqueId());

        plugin.lang().send(sender, "moderation.un" + state, "player", target.getName());
        Player online = target.getPlayer();
        // Only an online target is told. An offline one simply finds the data gone.
        if (online != null) plugin.lang().send(online, "moderation.un" + state + "_target");
        // Built from the section, so this logs "unjail" or "unmute".
        plugin.audit().log(sender.getName(), "un" + section, target.getName(), null);
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) return Players.tabComplete(args[0]);
        return Collections.emptyList();
    }
}
