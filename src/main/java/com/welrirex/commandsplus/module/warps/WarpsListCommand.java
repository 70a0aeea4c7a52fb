/*
 * Lists the warp names from WarpsModule to any sender, console included, or says that none are
 * set.
 */
package com.welrirex.commandsplus.module.warps;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/** Handles /warps, and /warp without a name. */
public final class WarpsListCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    private final WarpsModule module;

    public WarpsListCommand(CommandsPlusPlugin plugin, WarpsModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // These are top-level keys only, one per warp.
        Set<String> names = module.names();
        if (names.isEmpty()) {
            plugin.lang().send(sender, "warps.none_set");
            return true;
        }
        // The count and a comma-separated list are sent together; for example, warps spawn and
        // mine give count 2 and "spawn, mine".
        plugin.lang().send(sender, "warps.list", "count", names.size(), "names", String.join(", ", names));
        return true;
    }
}
