package com.welrirex.commandsplus.module.vanish;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;
import com.welrirex.commandsplus.core.PlayerStatus;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * /vanish, and a join listener that keeps vanished players hidden. The flag is the "vanished" key
 * in player data, the one PlayerStatus.isVanished reads.
 */
public final class VanishModule implements com.welrirex.commandsplus.core.Module {

    private CommandsPlusPlugin plugin;

    @Override public String name() { return "vanish"; }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("enabled", "&e%player% &ais now vanished.");
        m.put("disabled", "&e%player% &ais visible again.");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        this.plugin = ctx.plugin();
        ctx.registerCommand("vanish", new VanishCommand(plugin));
        ctx.registerListener(new JoinListener());
    }

    /** Hides a vanished player from a viewer without commandsplus.vanish.see; shows them otherwise. */
    static void apply(CommandsPlusPlugin plugin, Player viewer, Player player) {
        if (viewer.equals(player)) return;
        if (PlayerStatus.isVanished(plugin, player.getUniqueId()) && !viewer.hasPermission("commandsplus.vanish.see")) {
            viewer.hidePlayer(plugin, player);
        } else {
            viewer.showPlayer(plugin, player);
        }
    }

    public final class JoinListener implements Listener {
        /** Works both ways: the joiner against everyone online, everyone online against the joiner. */
        @EventHandler
        public void onJoin(PlayerJoinEvent e) {
            Player joiner = e.getPlayer();
            for (Player online : Bukkit.getOnlinePlayers()) {
                apply(plugin, online, joiner);
                apply(plugin, joiner, online);
            }
        }
    }
}
