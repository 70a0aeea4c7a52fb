/*
 * On each join, checks the player's stored jail record. An expired record is deleted and saved,
 * while an active one sends the player back to the location JailCommand copied into jail.location.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Locations;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public final class JailJoinListener implements Listener {
    private final CommandsPlusPlugin plugin;
    private final ModerationModule module;

    public JailJoinListener(CommandsPlusPlugin plugin, ModerationModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        YamlConfiguration data = plugin.playerData().get(p.getUniqueId());
        long expires = data.getLong("jail.expires_at", 0L);
        // A missing or zero expiry means the player is not jailed.
        if (expires <= 0L) return;
        if (System.currentTimeMillis() >= expires) {
            // Removing the whole "jail" section clears the expiry, reason, jail name and location
            // together.
            data.set("jail", null);
            plugin.playerData().save(p.getUniqueId());
            return;
        }
        ConfigurationSection section = data.getConfigurationSection("jail.location");
        Location loc = Locations.fromSection(section);
        // If no usable location can be rebuilt, the player stays where they joined, and the record
        // itself is kept.
        if (loc != null) p.teleportAsync(loc);
    }
}
