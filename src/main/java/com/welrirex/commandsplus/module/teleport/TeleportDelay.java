package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class TeleportDelay {

    private TeleportDelay() {}

    /**
     * Schedules a delayed teleport of player to destination. On completion, calls onComplete with true/false.
     * Honors config "teleport_delay_seconds" and bypass permission "commandsplus.teleport.delay.bypass".
     */
    public static void schedule(CommandsPlusPlugin plugin, TeleportModule module,
                                Player player, Location destination,
                                Consumer<Boolean> onComplete) {
        // The key is read with the module's config prefix. A value of 0 or less, or the bypass
        // permission, teleports at once and creates no pending entry.
        long delaySeconds = plugin.getConfig().getLong("modules.teleport.teleport_delay_seconds", 3);
        if (delaySeconds <= 0 || player.hasPermission("commandsplus.teleport.delay.bypass")) {
            player.teleportAsync(destination).thenAccept(onComplete);
            return;
        }

        // A player has at most one pending delay; a second one fails with false at once and leaves
        // the first running.
        if (module.activeDelays().containsKey(player.getUniqueId())) {
            plugin.lang().send(player, "teleport.delay_already_active");
            onComplete.accept(false);
            return;
        }
        // The stored origin is what movement is compared against, and its presence is the cancel
        // flag: removing it cancels the teleport.
        Location start = player.getLocation();
        module.activeDelays().put(player.getUniqueId(), start);
        plugin.lang().send(player, "teleport.delay_started", "seconds", delaySeconds);

        Bukkit.getAsyncScheduler().runDelayed(plugin, t -> {
            // Removing the entry claims it, so a listener and this task never both act on it. Only
            // this delay's own entry counts: a later delay's entry is left to that delay's task.
            if (module.activeDelays().get(player.getUniqueId()) != start
                    || !module.activeDelays().remove(player.getUniqueId(), start)) {
                // cancelled by listener
                onComplete.accept(false);
                return;
            }
            if (!player.isOnline()) {
                onComplete.accept(false);
                return;
            }
            if (PlayerStatus.isJailed(plugin, player.getUniqueId())) {
                // This task runs on the async scheduler, so messages and the teleport go through
                // the player's own scheduler.
                player.getScheduler().run(plugin, sched ->
                    plugin.lang().send(player, "teleport.blocked_jailed"), null);
                onComplete.accept(false);
                return;
            }
            player.getScheduler().run(plugin, sched ->
                player.teleportAsync(destination).thenAccept(onComplete), null);
        }, delaySeconds, TimeUnit.SECONDS);
    }
}
