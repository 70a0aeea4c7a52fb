/*
 * Handles /setjail by saving the player's current location under the given name through the
 * moderation module. It then confirms to the sender and logs the action. Only players can run it,
 * because a location is needed.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class SetJailCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    private final ModerationModule module;

    public SetJailCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The pattern binding gives the player's location for the jail. Console senders stop here.
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        if (args.length < 1) {
            plugin.lang().send(sender, "moderation.usage_setjail");
            return true;
        }
        // An existing jail of that name is moved to where the player stands.
        module.setJail(args[0], p.getLocation());
        plugin.lang().send(sender, "moderation.jail_set", "name", args[0]);
        // No detail is logged beyond the jail name, which is passed as the target.
        plugin.audit().log(sender.getName(), "setjail", args[0], null);
        return true;
    }
}
