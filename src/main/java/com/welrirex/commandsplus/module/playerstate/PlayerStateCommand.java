/*
 * One executor serves /heal, /feed, /fly, /god and /afk, and picks its branch by command name.
 * /afk toggles a stored flag on the sender and announces it to everyone online. The other commands
 * resolve a target through PlayerStateModule.target, change that player and report through
 * PlayerStateModule.tell. The god set is shared with the module's listener, which cancels damage
 * for its members.
 */
package com.welrirex.commandsplus.module.playerstate;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** One instance serves /heal, /feed, /fly and /god [player], and /afk, told apart by command name. */
public final class PlayerStateCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    /**
     * The same set object the module's StateListener reads, so changes here take effect on the
     * next damage event.
     */
    private final Set<UUID> god;

    public PlayerStateCommand(CommandsPlusPlugin plugin, Set<UUID> god) {
        this.plugin = plugin;
        this.god = god;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // /afk is handled first because it takes no player argument and acts only on the sender.
        if (command.getName().equals("afk")) {
            if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
            // The new value is the opposite of the stored one, so each use flips it.
            boolean afk = !PlayerStatus.isAfk(plugin, p.getUniqueId());
            PlayerStatus.setAfk(plugin, p.getUniqueId(), afk);
            for (Player online : Bukkit.getOnlinePlayers()) {
                plugin.lang().send(online, afk ? "playerstate.afk_on" : "playerstate.afk_off", "player", p.getName());
            }
            return true;
        }
        // A null here means the sender has already been told why: they are console without a name,
        // lack the .other permission, or named someone offline.
        Player t = PlayerStateModule.target(plugin, sender, args, 0, command.getName());
        if (t == null) return true;
        String key = switch (command.getName()) {
            case "heal" -> {
                // Healing also restores food and puts out fire, on top of setting health to the
                // maximum.
                t.setHealth(t.getMaxHealth());
                t.setFoodLevel(20);
                t.setFireTicks(0);
                yield "healed";
            }
            case "feed" -> {
                t.setFoodLevel(20);
                // Saturation can't exceed the food level, so 20 fills it.
                t.setSaturation(20f);
                yield "fed";
            }
            case "fly" -> {
                t.setAllowFlight(!t.getAllowFlight());
                // This reads the flag back after setting it, so the key matches the new state.
                yield t.getAllowFlight() ? "fly_on" : "fly_off";
            }
            // The default case covers /god, the only registered name left once afk, heal, feed and
            // fly have been taken.
            default -> {
                // add returns false when the UUID is already present, so a second /god removes it.
                // The set therefore works as a toggle.
                boolean on = god.add(t.getUniqueId());
                if (!on) god.remove(t.getUniqueId());
                yield on ? "god_on" : "god_off";
            }
        };
        // The lang key becomes "playerstate." plus the chosen suffix, for example
        // playerstate.fly_on.
        PlayerStateModule.tell(plugin, sender, t, "playerstate." + key, "player", t.getName());
        return true;
    }
}
