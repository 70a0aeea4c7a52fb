/*
 * One executor serves seven staff commands and branches on the command name. /clearchat needs no
 * arguments, /me broadcasts the joined text, and /whois can report on offline players. /freeze,
 * /unfreeze, /sudo and /burn need the named player to be online. The frozen set is shared with
 * StaffModule's move listener, which is what actually holds frozen players in place.
 */
package com.welrirex.commandsplus.module.staff;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;
import com.welrirex.commandsplus.util.TimeUtil;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** One instance serves every staff command, told apart by command name. */
public final class StaffCommands implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    /**
     * The set that StaffModule's FreezeListener checks on every move.
     */
    private final Set<UUID> frozen;

    public StaffCommands(CommandsPlusPlugin plugin, Set<UUID> frozen) {
        this.plugin = plugin;
        this.frozen = frozen;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        String name = command.getName();
        // /clearchat comes before the argument check because it takes no arguments.
        if (name.equals("clearchat")) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                // A hundred empty lines push earlier chat out of each player's view before the
                // notice is shown.
                for (int i = 0; i < 100; i++) p.sendMessage("");
                plugin.lang().send(p, "staff.cleared", "player", sender.getName());
            }
            return true;
        }
        // /sudo needs a player and a command, so 2 arguments. The rest need 1. The usage key is
        // "staff.usage_" plus the command name.
        if (args.length < (name.equals("sudo") ? 2 : 1)) { plugin.lang().send(sender, "staff.usage_" + name); return true; }
        if (name.equals("me")) {
            // Every argument is part of the action text, and the sender's name is filled into the
            // staff.me message.
            Bukkit.broadcast(plugin.lang().component("staff.me", "player", sender.getName(), "action", String.join(" ", args)));
            return true;
        }
        // /whois is split off before the online lookup so that it can also report on players who
        // are offline.
        if (name.equals("whois")) { whois(sender, args[0]); return true; }

        // The rest act on an online player named first.
        Player t = Bukkit.getPlayerExact(args[0]);
        if (t == null) { plugin.lang().send(sender, "staff.not_found", "player", args[0]); return true; }
        switch (name) {
            case "freeze" -> {
                // Freezing someone already frozen is allowed. The set keeps one entry, and the
                // messages are sent again.
                frozen.add(t.getUniqueId());
                plugin.lang().send(sender, "staff.frozen", "player", t.getName());
                plugin.lang().send(t, "staff.frozen_target");
            }
            case "unfreeze" -> {
                // remove returns false if the player was not in the set, so the not_frozen reply
                // is sent and the success messages are skipped.
                if (!frozen.remove(t.getUniqueId())) { plugin.lang().send(sender, "staff.not_frozen", "player", t.getName()); return true; }
                plugin.lang().send(sender, "staff.unfrozen", "player", t.getName());
                plugin.lang().send(t, "staff.unfrozen_target");
            }
            case "sudo" -> {
                String line = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                // A leading slash is dropped. For example, "/spawn" runs as "spawn", and the same
                // form is shown to the sender.
                if (line.startsWith("/")) line = line.substring(1);
                t.performCommand(line);
                plugin.lang().send(sender, "staff.sudo", "player", t.getName(), "command", line);
            }
            // The default case is /burn, the only registered name not matched above.
            default -> {
                int seconds;
                // Seconds default to 5 when left out. A non-number shows the burn usage instead of
                // setting a fire.
                try { seconds = args.length > 1 ? Integer.parseInt(args[1]) : 5; } catch (NumberFormatException e) {
                    plugin.lang().send(sender, "staff.usage_burn");
                    return true;
                }
                // Fire lasts in ticks at 20 per second, so 5 seconds sets 100 ticks.
                t.setFireTicks(seconds * 20);
                plugin.lang().send(sender, "staff.burned", "player", t.getName(), "seconds", seconds);
            }
        }
        return true;
    }

    /** Works for offline players who have joined before; the live state lines need them online. */
    private void whois(CommandSender sender, String name) {
        OfflinePlayer t = Bukkit.getOfflinePlayer(name);
        // A name that is neither online nor has joined before gets not_found and no report.
        if (!t.isOnline() && !t.hasPlayedBefore()) { plugin.lang().send(sender, "staff.not_found", "player", name); return; }
        UUID id = t.getUniqueId();
        // Taken once, so the last-seen and time-left figures below are measured against the same
        // moment.
        long now = System.currentTimeMillis();
        plugin.lang().send(sender, "staff.whois", "player", t.getName(), "uuid", id);
        Player p = t.getPlayer();
        if (p != null) {
            Location l = p.getLocation();
            plugin.lang().send(sender, "staff.whois_online", "world", l.getWorld().getName(), "x", l.getBlockX(), "y", l.getBlockY(), "z", l.getBlockZ());
            plugin.lang().send(sender, "staff.whois_state", "gamemode", p.getGameMode().name().toLowerCase(), "health", p.getHealth(),
                    "food", p.getFoodLevel(), "flying", p.isFlying(), "op", p.isOp());
        } else {
            // The last-seen time in millis is turned into whole seconds for formatShort. For
            // example, a logout 90500 ms ago gives 90.
            plugin.lang().send(sender, "staff.whois_offline", "ago", TimeUtil.formatShort((now - t.getLastPlayed()) / 1000L));
        }
        // A positive expiry is what this method treats as an active mute or jail in the status
        // line and the lines after it.
        long muted = PlayerStatus.muteExpiresAt(plugin, id);
        long jailed = PlayerStatus.jailExpiresAt(plugin, id);
        plugin.lang().send(sender, "staff.whois_status", "afk", PlayerStatus.isAfk(plugin, id),
                "vanished", PlayerStatus.isVanished(plugin, id), "muted", muted > 0, "jailed", jailed > 0);
        if (muted > 0) {
            plugin.lang().send(sender, "staff.whois_muted", "reason", PlayerStatus.muteReason(plugin, id),
                    "left", TimeUtil.formatShort((muted - now) / 1000L));
        }
        if (jailed > 0) plugin.lang().send(sender, "staff.whois_jailed", "left", TimeUtil.formatShort((jailed - now) / 1000L));
    }
}
