/*
 * Implements /r by sending a player's message to whoever plugin.messages().lastTarget returns for
 * them. The argument words are joined with single spaces, so ["see","you"] becomes "see you".
 */
package com.welrirex.commandsplus.module.messaging;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class ReplyCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;

    public ReplyCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) {
            plugin.lang().send(sender, "core.players_only");
            return true;
        }
        Player target = plugin.messages().lastTarget(p);
        // This check runs before the argument count, so a player with no reply target gets
        // no_one_to_reply even when typing /r alone.
        if (target == null) {
            plugin.lang().send(p, "messaging.no_one_to_reply");
            return true;
        }
        if (args.length < 1) {
            plugin.lang().send(p, "messaging.usage_reply");
            return true;
        }
        String msg = String.join(" ", args);
        // Delivery is left entirely to messages().send, and no ignore or self checks happen here.
        plugin.messages().send(p, target, msg);
        return true;
    }
}
