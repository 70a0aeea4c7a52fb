/*
 * Deletes one of the calling player's saved homes by name and offers tab completion of that
 * player's existing home names. Both paths read and change home data only through HomesData, which
 * keys each player's homes by UUID.
 */
package com.welrirex.commandsplus.module.homes;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DelHomeCommand implements CommandExecutor, TabCompleter {

    private final CommandsPlusPlugin plugin;

    public DelHomeCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // Unlike /home, no default name applies here, so a bare /delhome only shows the usage
        // line.
        if (args.length < 1) { plugin.lang().send(p, "homes.usage_del"); return true; }
        String name = args[0];
        // The name is used exactly as typed, and HomesData.delete returns false when there is no
        // section at homes.<name>, which selects the not-found reply.
        if (HomesData.delete(plugin, p, name)) {
            plugin.lang().send(p, "homes.deleted", "name", name);
        } else {
            plugin.lang().send(p, "homes.not_found", "name", name);
        }
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (!(sender instanceof Player p)) return Collections.emptyList();
        if (args.length == 1) {
            // Matching ignores case on both sides, so typing Ba offers a home stored as base, and
            // the suggestion keeps its stored spelling.
            String s = args[0].toLowerCase();
            return new ArrayList<>(HomesData.names(plugin, p).stream()
                    .filter(n -> n.toLowerCase().startsWith(s)).collect(Collectors.toList()));
        }
        return Collections.emptyList();
    }
}
