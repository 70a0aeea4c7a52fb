/*
 * Switches social spy on or off for the sending player and says which state it is now in.
 */
package com.welrirex.commandsplus.module.messaging;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /socialspy: mirrors other players' DMs to the sender while on. */
public final class SocialSpyCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;

    public SocialSpyCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) {
            plugin.lang().send(sender, "core.players_only");
            return true;
        }
        // true from toggleSocialSpy picks spy_on, so true means spying is now on.
        plugin.lang().send(p, plugin.messages().toggleSocialSpy(p) ? "messaging.spy_on" : "messaging.spy_off");
        return true;
    }
}
