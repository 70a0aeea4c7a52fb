/*
 * Tracks per-player cooldowns as absolute expiry times in epoch milliseconds, with one inner map
 * per caller-chosen key so separate features keep separate timers. Callers either read remaining
 * and arm the timer with set, or use checkAndSet to do both; a held bypass permission makes the
 * read return 0. State is held only in memory.
 */
package com.welrirex.commandsplus.core;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.permissions.Permissible;

/** Reusable in-memory cooldown timer keyed by an arbitrary string and player UUID. */
public final class CooldownService {
    private final Map<String, Map<UUID, Long>> cooldowns = new ConcurrentHashMap<>();

    /**
     * Creates the bucket lazily, so even a read on a new key leaves an empty map behind.
     */
    private Map<UUID, Long> bucket(String key) {
        return cooldowns.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
    }

    /** @return remaining milliseconds (>= 0). 0 means ready. */
    public long remaining(String key, Player player, String bypassPermission) {
        if (bypassPermission != null && player.hasPermission(bypassPermission)) return 0L;
        return remaining(key, player.getUniqueId());
    }

    public long remaining(String key, UUID id) {
        long now = System.currentTimeMillis();
        // A player never armed reads as expiry 0, which is in the past, so the result clamps to 0;
        // an expiry 5000 ms ahead of now returns 5000.
        long expiresAt = bucket(key).getOrDefault(id, 0L);
        return Math.max(0L, expiresAt - now);
    }

    public void set(String key, Player player, long seconds) {
        bucket(key).put(player.getUniqueId(), System.currentTimeMillis() + seconds * 1000L);
    }

    public void set(String key, UUID id, long seconds) {
        bucket(key).put(id, System.currentTimeMillis() + seconds * 1000L);
    }

    public void clear(String key, Player player) {
        bucket(key).remove(player.getUniqueId());
    }

    /** Returns true if not on cooldown and arms the cooldown; false if blocked. */
    public boolean checkAndSet(String key, Player player, long seconds, String bypassPermission) {
        // A bypassing player reads 0 here and is still armed below.
        if (remaining(key, player, bypassPermission) > 0L) return false;
        set(key, player, seconds);
        return true;
    }

    public static boolean has(Permissible p, String perm) {
        return perm != null && p.hasPermission(perm);
    }
}
