/*
 * Sends, reads and clears mail held in player data. send needs the target to be known to the
 * server, adds one entry to the target's "mail" list, saves it, and tells the target at once if
 * they are online. read and clear act on the sender's own data, loaded before the subcommand is
 * chosen.
 */
package com.welrirex.commandsplus.module.mail;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** Handles /mail send &lt;player&gt; &lt;message&gt;, /mail read and /mail clear. */
public final class MailCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;

    public MailCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // No argument gives "", which matches no subcommand and ends in the usage reply;
        // lowercasing lets "SEND" work.
        String sub = args.length > 0 ? args[0].toLowerCase() : "";
        YamlConfiguration own = plugin.playerData().get(p.getUniqueId());
        // Three arguments at least: "send", the player and one word of text; "/mail send Alex"
        // alone falls through to usage.
        if (sub.equals("send") && args.length >= 3) {
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
            // An online player passes even without a record, and so does any player the server has
            // seen.
            if (!target.hasPlayedBefore() && !target.isOnline()) {
                plugin.lang().send(p, "mail.unknown_player", "player", args[1]);
                return true;
            }
            YamlConfiguration data = plugin.playerData().get(target);
            // Copied into a fresh list so the new entry can be added before the whole list is set
            // back.
            List<Map<?, ?>> mail = new ArrayList<>(data.getMapList("mail"));
            // "/mail send Alex see you at spawn" stores from = the sender's name and text = "see
            // you at spawn".
            mail.add(Map.of("from", p.getName(), "text", String.join(" ", Arrays.copyOfRange(args, 2, args.length))));
            data.set("mail", mail);
            // Saving right after the set keeps the mail on disk even if the target is offline and
            // their data is dropped.
            plugin.playerData().save(target.getUniqueId());
            plugin.lang().send(p, "mail.sent", "player", target.getName());
            // getPlayer is non-null only while the target is online, so offline recipients see the
            // mail at their next /mail read.
            if (target.getPlayer() != null) plugin.lang().send(target.getPlayer(), "mail.received", "player", p.getName());
        } else if (sub.equals("read")) {
            List<Map<?, ?>> mail = own.getMapList("mail");
            // An empty list sends "none" and the loop below then sends nothing.
            if (mail.isEmpty()) plugin.lang().send(p, "mail.none");
            for (Map<?, ?> m : mail) plugin.lang().send(p, "mail.entry", "from", m.get("from"), "text", m.get("text"));
        } else if (sub.equals("clear")) {
            // Setting null removes the key, so a later read gets an empty list.
            own.set("mail", null);
            plugin.playerData().save(p.getUniqueId());
            plugin.lang().send(p, "mail.cleared");
        } else {
            // /mail alone, an unknown subcommand, or send without a message.
            plugin.lang().send(p, "mail.usage");
        }
        return true;
    }
}
