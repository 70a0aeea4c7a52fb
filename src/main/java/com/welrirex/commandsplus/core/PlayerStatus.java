/*
 * Reads status flags from PlayerDataStore for one UUID, mostly with a false or zero default when
 * the key is absent. Mute and jail are stored as sections holding an expires_at epoch-millisecond
 * time, where 0 or absent means none. Reading an elapsed expiry deletes the whole section and
 * saves the file. So these reads, and the isMuted and isJailed calls that use them, can write to
 * disk. setAfk is the only plain writer and saves immediately.
 */
package com.welrirex.commandsplus.core;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

/** Read-side helpers for status flags stored in the per-player data files. */
public final class PlayerStatus {
    private PlayerStatus() { }

    /** Mute expiry in epoch millis, or 0 if not muted (clears an expired mute). */
    public static long muteExpiresAt(CommandsPlusPlugin plugin, UUID id) {
        YamlConfiguration data = plugin.playerData().get(id);
        long expires = data.getLong("mute.expires_at", 0L);
        if (expires == 0L) return 0L;
        // The comparison is strict, so an expiry equal to now still counts as muted for that call.
        if (expires < System.currentTimeMillis()) {
            // Expired — clear it.
            data.set("mute", null);
            plugin.playerData().save(id);
            return 0L;
        }
        return expires;
    }

    public static boolean isMuted(CommandsPlusPlugin plugin, UUID id) {
        return muteExpiresAt(plugin, id) > 0L;
    }

    public static String muteReason(CommandsPlusPlugin plugin, UUID id) {
        // The fallback text is returned whenever no reason is stored, including when the player is
        // not muted.
        return plugin.playerData().get(id).getString("mute.reason", "No reason given");
    }

    public static long jailExpiresAt(CommandsPlusPlugin plugin, UUID id) {
        YamlConfiguration data = plugin.playerData().get(id);
        long expires = data.getLong("jail.expires_at", 0L);
        if (expires == 0L) return 0L;
        // Same expiry rule as mutes: an elapsed jail removes the whole jail section and saves.
        if (expires < System.currentTimeMillis()) {
            data.set("jail", null);
            plugin.playerData().save(id);
            return 0L;
        }
        return expires;
    }

    public static boolean isJailed(CommandsPlusPlugin plugin, UUID id) {
        return jailExpiresAt(plugin, id) > 0L;
    }

    public static boolean isVanished(CommandsPlusPlugin plugin, UUID id) {
        return plugin.playerData().get(id).getBoolean("vanished", false);
    }

    public static boolean isAfk(CommandsPlusPlugin plugin, UUID id) {
        return plugin.playerData().get(id).getBoolean("afk", false);
    }

    public static void setAfk(CommandsPlusPlugin plugin, UUID id, boolean afk) {
        YamlConfiguration data = plugin.playerData().get(id);
        data.set("afk", afk);
        // Saved at once, unlike callers that change data and save later themselves.
        plugin.playerData().save(id);
    }

    public static boolean isTpaToggledOff(CommandsPlusPlugin plugin, UUID id) {
        return plugin.playerData().get(id).getBoolean("tpa_off", false);
    }

    public static boolean isSocialSpyOn(CommandsPlusPlugin plugin, UUID id) {
        return plugin.playerData().get(id).getBoolean("socialspy", false);
    }
}
