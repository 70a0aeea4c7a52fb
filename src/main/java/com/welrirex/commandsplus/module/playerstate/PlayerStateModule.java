package com.welrirex.commandsplus.module.playerstate;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;
import com.welrirex.commandsplus.core.PlayerStatus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * /heal, /feed, /fly, /god and /afk. Also holds the "[player]" resolution that the vanish, game
 * mode and world commands share.
 */
public final class PlayerStateModule implements com.welrirex.commandsplus.core.Module {

    private CommandsPlusPlugin plugin;
    // Players in god mode. Kept in memory only, so it ends with a restart.
    private final Set<UUID> god = ConcurrentHashMap.newKeySet();

    @Override public String name() { return "playerstate"; }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        // not_found and no_perm_other are also sent by the vanish, gamemode and world commands.
        m.put("not_found", "&cPlayer &e%player% &cis not online.");
        m.put("no_perm_other", "&cYou do not have permission to use this on other players.");
        m.put("healed", "&e%player% &ahas been healed.");
        m.put("fed", "&e%player% &ahas been fed.");
        m.put("fly_on", "&e%player% &acan now fly.");
        m.put("fly_off", "&e%player% &acan no longer fly.");
        m.put("god_on", "&aGod mode enabled for &e%player%&a.");
        m.put("god_off", "&aGod mode disabled for &e%player%&a.");
        m.put("afk_on", "&7%player% is now AFK.");
        m.put("afk_off", "&7%player% is no longer AFK.");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        this.plugin = ctx.plugin();
        PlayerStateCommand cmd = new PlayerStateCommand(plugin, god);
        for (String name : List.of("heal", "feed", "fly", "god", "afk")) {
            ctx.registerCommand(name, cmd);
        }
        ctx.registerListener(new StateListener());
    }

    /**
     * The player a "[player]" command acts on: the one named at args[index], which needs
     * commandsplus.&lt;command&gt;.other unless it is the sender, else the sender. Null once the
     * sender has been told why not.
     */
    public static Player target(CommandsPlusPlugin plugin, CommandSender sender, String[] args, int index, String command) {
        if (args.length <= index) {
            if (sender instanceof Player p) return p;
            plugin.lang().send(sender, "core.players_only");
            return null;
        }
        if (!args[index].equalsIgnoreCase(sender.getName()) && !sender.hasPermission("commandsplus." + command + ".other")) {
            plugin.lang().send(sender, "playerstate.no_perm_other");
            return null;
        }
        Player target = Bukkit.getPlayerExact(args[index]);
        if (target == null) plugin.lang().send(sender, "playerstate.not_found", "player", args[index]);
        return target;
    }

    /** Tells the target and, when someone else acted on them, the sender as well. */
    public static void tell(CommandsPlusPlugin plugin, CommandSender sender, Player target, String key, Object... pairs) {
        plugin.lang().send(target, key, pairs);
        if (!sender.equals(target)) plugin.lang().send(sender, key, pairs);
    }

    public final class StateListener implements Listener {
        @EventHandler
        public void onDamage(EntityDamageEvent e) {
            if (e.getEntity() instanceof Player p && god.contains(p.getUniqueId())) e.setCancelled(true);
        }

        /** A stored AFK flag would otherwise still show as [AFK] in /players after the next join. */
        @EventHandler
        public void onQuit(PlayerQuitEvent e) {
            UUID id = e.getPlayer().getUniqueId();
            if (PlayerStatus.isAfk(plugin, id)) PlayerStatus.setAfk(plugin, id, false);
        }
    }
}
