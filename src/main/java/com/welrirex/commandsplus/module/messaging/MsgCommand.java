/*
 * Checks the sender and the arguments, finds an online target by exact name and passes the joined
 * message to the plugin's message service. That service makes every further decision about
 * delivery.
 */
package com.welrirex.commandsplus.module.messaging;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /msg <player> <message>. MessageService does the self, mute, ignore and DM checks. */
public final class MsgCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;

    public MsgCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) {
            plugin.lang().send(sender, "core.players_only");
            return true;
        }
        // Two arguments at least: the target and one word; "/msg Alex" alone gets the usage reply.
        if (args.length < 2) {
            plugin.lang().send(p, "messaging.usage_msg");
            return true;
        }
        // Online players only, full name ignoring case, as /ignore looks them up.
        Player target = Bukkit.getPlayerExact(args[0]);
        // Offline or partly typed names end here, as getPlayerExact needs the full name of an
        // online player.
        if (target == null) {
            plugin.lang().send(p, "messaging.not_found");
            return true;
        }
        // "/msg Alex hi there" passes "hi there": every argument after the name, joined with
        // single spaces.
        plugin.messages().send(p, target, String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
        return true;
    }
}
