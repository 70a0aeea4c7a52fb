/*
 * Finds the online player whose display name, without formatting, equals the given text, ignoring
 * case. It names the first match, or says none was found.
 */
package com.welrirex.commandsplus.module.messaging;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** /realname <nickname>: names the online player who shows that display name. */
public final class RealnameCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;

    public RealnameCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Console senders may use it, so there is no player check before this.
        if (args.length < 1) {
            plugin.lang().send(sender, "messaging.usage_realname");
            return true;
        }
        // The loop returns on the first match; if two players show the same plain name, only the
        // first one met is reported.
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Plain text drops the colours, so a red "Bobby" matches "bobby".
            String nick = PlainTextComponentSerializer.plainText().serialize(p.displayName());
            if (nick.equalsIgnoreCase(args[0])) {
                // nick is the plain display name found, not the text typed, so its capitals are
                // those shown in game.
                plugin.lang().send(sender, "messaging.real_name", "nick", nick, "name", p.getName());
                return true;
            }
        }
        plugin.lang().send(sender, "messaging.real_name_not_found");
        return true;
    }
}
