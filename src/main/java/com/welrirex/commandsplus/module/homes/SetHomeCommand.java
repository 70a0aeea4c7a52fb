/*
 * Saves the player's current location as a named home and enforces the per-player home limit only
 * when the name is new.
 */
package com.welrirex.commandsplus.module.homes;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class SetHomeCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public SetHomeCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // A typed name is sanitized, e.g. my.home! becomes myhome, which keeps dots out of the
        // homes.<name> config path; the configured default name is used as it stands.
        String name = args.length > 0 ? sanitize(args[0]) : plugin.getConfig().getString("modules.homes.default_home_name", "home");
        if (name.isBlank()) {
            plugin.lang().send(p, "homes.usage_set");
            return true;
        }
        // Overwriting an existing home skips the limit check, so a player at the limit can still
        // move a home; with a max of 3 and 3 homes, only a new name is refused.
        boolean exists = HomesData.names(plugin, p).contains(name);
        if (!exists) {
            int max = HomesData.maxHomes(plugin, p);
            int current = HomesData.names(plugin, p).size();
            if (current >= max) {
                plugin.lang().send(p, "homes.max_reached", "max", max);
                return true;
            }
        }
        HomesData.set(plugin, p, name, p.getLocation());
        plugin.lang().send(p, "homes.set", "name", name);
        return true;
    }

    private static String sanitize(String raw) {
        // Keeps only ASCII letters, digits, underscore and hyphen; input made only of other
        // characters becomes empty, and onCommand rejects it as blank.
        return raw.replaceAll("[^a-zA-Z0-9_\\-]", "");
    }
}
