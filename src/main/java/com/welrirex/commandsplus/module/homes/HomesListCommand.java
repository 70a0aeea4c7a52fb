/*
 * Lists the calling player's home names in one message, or sends the no-homes message when the
 * player has none.
 */
package com.welrirex.commandsplus.module.homes;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class HomesListCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public HomesListCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        Set<String> names = HomesData.names(plugin, p);
        if (names.isEmpty()) {
            plugin.lang().send(p, "homes.none_set");
            return true;
        }
        // The count is the number of names, and the names are joined with a comma and a space,
        // filling %count% and %names%.
        plugin.lang().send(p, "homes.list", "count", names.size(), "names", String.join(", ", names));
        return true;
    }
}
