/*
 * Lists the configured jail names for any sender. An empty set gives jails_empty; otherwise
 * jails_list gets the count and the names joined with ", ". For example, {"yard","cells"} gives
 * count 2 and "yard, cells", in the iteration order of ModerationModule.jailNames().
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public final class JailsListCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    private final ModerationModule module;

    public JailsListCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        Set<String> names = module.jailNames();
        if (names.isEmpty()) {
            plugin.lang().send(sender, "moderation.jails_empty");
            return true;
        }
        plugin.lang().send(sender, "moderation.jails_list",
                "count", names.size(),
                "names", String.join(", ", names));
        return true;
    }
}
