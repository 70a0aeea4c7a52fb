/*
 * Blocks chat from muted players, reading the mute expiry kept in each player's stored data. It is
 * registered at LOWEST priority, so it decides before handlers at higher priorities run.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.TimeUtil;

import io.papermc.paper.event.player.AsyncChatEvent;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public final class ChatMuteListener implements Listener {
    private final CommandsPlusPlugin plugin;

    public ChatMuteListener(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onChat(AsyncChatEvent event) {
        Player p = event.getPlayer();
        YamlConfiguration data = plugin.playerData().get(p.getUniqueId());
        long expires = data.getLong("mute.expires_at", 0L);
        // A missing or zero expiry means the player is not muted, and chat passes untouched.
        if (expires <= 0L) return;

        long now = System.currentTimeMillis();
        // An expired mute is cleared lazily here, on the first chat after expiry, and that message
        // is allowed through.
        if (now >= expires) {
            data.set("mute", null);
            plugin.playerData().save(p.getUniqueId());
            return;
        }

        event.setCancelled(true);
        // Integer division truncates, so 90,500 ms left gives 90 seconds.
        long remainingSeconds = (expires - now) / 1000L;
        p.sendMessage(plugin.prefix() + plugin.lang().get("moderation.chat_blocked", "remaining", TimeUtil.formatShort(remainingSeconds)));
    }
}
