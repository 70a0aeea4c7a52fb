/*
 * Teleports the calling player to a saved home and tab-completes that player's home names. A
 * command passes a players-only check and then a jail check. It then resolves the home name, loads
 * the location through HomesData and starts an asynchronous teleport, whose result decides whether
 * a confirmation is sent.
 */
package com.welrirex.commandsplus.module.homes;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeCommand implements CommandExecutor, TabCompleter {

    private final CommandsPlusPlugin plugin;

    public HomeCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // The jail check runs before any home lookup, so a jailed player gets the blocked message
        // even when the named home does not exist.
        if (PlayerStatus.isJailed(plugin, p.getUniqueId())) {
            plugin.lang().send(p, "teleport.blocked_jailed");
            return true;
        }

        // With no argument the configured default name is used, falling back to home when the
        // config has none.
        String name = args.length > 0 ? args[0] : plugin.getConfig().getString("modules.homes.default_home_name", "home");
        Location loc = HomesData.get(plugin, p, name);
        if (loc == null) {
            // A null location gets one of two replies: a player with no homes at all is told to
            // set one, while a player with other homes is told that this name is missing.
            if (HomesData.names(plugin, p).isEmpty()) {
                plugin.lang().send(p, "homes.none_set");
            } else {
                plugin.lang().send(p, "homes.not_found", "name", name);
            }
            return true;
        }

        // The confirmation is sent only when the teleport future completes with true; a failed
        // teleport sends nothing.
        p.teleportAsync(loc).thenAccept(success -> {
            if (success) {
                plugin.lang().send(p, "homes.teleported", "name", name);
            }
        });
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (!(sender instanceof Player p)) return Collections.emptyList();
        if (args.length == 1) {
            // Case is ignored on the typed prefix and on the stored names, while suggestions keep
            // the stored spelling.
            String s = args[0].toLowerCase();
            return new ArrayList<>(HomesData.names(plugin, p).stream()
                    .filter(n -> n.toLowerCase().startsWith(s)).collect(Collectors.toList()));
        }
        return Collections.emptyList();
    }
}
