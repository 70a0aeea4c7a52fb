/*
 * Holds the shared state of the teleport commands: pending requests keyed by target, /back points,
 * and in-progress delayed teleports keyed by the teleporting player. onEnable stores the plugin,
 * registers the commands and two listeners, and starts an async purge of expired requests.
 * Commands read and change the maps through the accessors. The listeners fill the /back map and
 * cancel delays on movement or damage, competing with the delay task to remove the same entry.
 * onDisable stops the purge and clears requests and delays but leaves /back points.
 */
package com.welrirex.commandsplus.module.teleport;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;

import io.papermc.paper.threadedregions.scheduler.ScheduledTask;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public final class TeleportModule implements com.welrirex.commandsplus.core.Module {

    /**
     * Null until onEnable runs; plugin() and both listeners read this field.
     */
    private CommandsPlusPlugin plugin;

    // target UUID -> request
    private final Map<UUID, TeleportRequest> incoming = new ConcurrentHashMap<>();
    // last location per-player for /back
    private final Map<UUID, Location> backLocations = new ConcurrentHashMap<>();
    // active delayed teleports: teleporting player UUID -> origin location
    private final Map<UUID, Location> activeDelays = new ConcurrentHashMap<>();

    /**
     * Handle of the repeating purge, kept so onDisable can cancel it; it is null before enable and
     * after disable.
     */
    private ScheduledTask cleanupTask;

    @Override public String name() { return "teleport"; }

    /**
     * LinkedHashMap keeps insertion order. The delay and cancel keys are read as
     * modules.teleport.<key> with the same fallbacks (3, true, true), so a missing entry acts like
     * these defaults.
     */
    @Override
    public Map<String, Object> configDefaults() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("request_timeout_seconds", 60);
        m.put("teleport_delay_seconds", 3);
        m.put("cancel_on_movement", true);
        m.put("cancel_on_damage", true);
        return m;
    }

    /**
     * The commands use these keys as teleport.<key>, for example teleport.back_no_loc.
     * Placeholders such as %seconds% and %player% pair with name/value arguments like "seconds"
     * passed to lang().send.
     */
    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("not_found", "&cPlayer not found.");
        m.put("cannot_self", "&cYou cannot do that to yourself.");
        m.put("usage_tpa", "&cUsage: /tpa <player>");
        m.put("usage_tphere", "&cUsage: /tphere <player>");
        m.put("usage_tppos", "&cUsage: /tppos <x> <y> <z> [world]");
        m.put("usage_tp", "&cUsage: /tp <player> [target]");

        m.put("request_sent", "&aRequest sent to &e%target%&a. They have %seconds%s to accept.");
        m.put("request_received", "&e%player% &fwants to teleport to you. &a/tpaccept &7or &c/tpdeny");
        m.put("request_received_here", "&e%player% &fwants you to teleport to them. &a/tpaccept &7or &c/tpdeny");
        m.put("no_request", "&cNo pending teleport request.");
        m.put("request_accepted", "&aTeleport request accepted.");
        m.put("request_denied", "&cTeleport request denied.");
        m.put("request_cancelled", "&7Teleport request cancelled.");
        m.put("request_expired", "&7Teleport request expired.");

        m.put("teleported_to", "&aTeleported to &e%player%&a.");
        m.put("teleported_player", "&aTeleported &e%player%&a here.");
        m.put("teleported_pos", "&aTeleported to &e%x%, %y%, %z%&a.");
        m.put("back_no_loc", "&cNo previous location to return to.");
        m.put("back", "&aReturned to your previous location.");
        m.put("invalid_world", "&cWorld &e%world% &cnot found.");
        m.put("invalid_coords", "&cInvalid coordinates.");

        // The three cancel and already-active messages are sent by DelayCancelListener and
        // TeleportDelay.
        m.put("delay_started", "&7Teleporting in &b%seconds%s&7. Don't move.");
        m.put("delay_cancelled_move", "&cTeleport cancelled — you moved.");
        m.put("delay_cancelled_damage", "&cTeleport cancelled — you took damage.");
        m.put("delay_already_active", "&cYou already have a teleport pending.");

        m.put("tptoggle_on", "&aTeleport requests are now allowed.");
        m.put("tptoggle_off", "&7Teleport requests will be silently denied.");

        m.put("tpa_off_target", "&e%player% &cis not accepting teleport requests.");

        m.put("blocked_jailed", "&cYou cannot teleport while jailed.");
        m.put("blocked_target_jailed", "&cYou cannot send teleport requests to jailed players.");
        m.put("target_has_pending", "&e%player% &calready has a pending teleport request. Try again later.");
        return m;
    }

    /**
     * The plugin is assigned first because each command is built with it and the listeners read it
     * when events fire. The purge runs on an async thread 30 seconds after enable and then every
     * 30 seconds. An expired request can therefore stay in the map for up to about 30 seconds
     * unless a command removes it first.
     */
    @Override
    public void onEnable(ModuleContext ctx) {
        this.plugin = ctx.plugin();
        // One class serves both request directions, told apart only by the reverse flag.
        ctx.registerCommand("tpa", new TpaCommand(plugin, this, /*reverse*/ false));
        ctx.registerCommand("tpahere", new TpaCommand(plugin, this, /*reverse*/ true));
        ctx.registerCommand("tpaccept", new TpAcceptCommand(plugin, this));
        ctx.registerCommand("tpdeny", new TpDenyCommand(plugin, this));
        ctx.registerCommand("tpcancel", new TpCancelCommand(plugin, this));
        ctx.registerCommand("tphere", new TpHereCommand(plugin, this));
        ctx.registerCommand("tpall", new TpAllCommand(plugin));
        ctx.registerCommand("tppos", new TpPosCommand(plugin));
        ctx.registerCommand("tp", new TpCommand(plugin));
        ctx.registerCommand("back", new BackCommand(plugin, this));
        ctx.registerCommand("tptoggle", new TpToggleCommand(plugin));
        ctx.registerCommand("jumpto", new JumpToCommand(plugin));
        ctx.registerCommand("top", new TopCommand(plugin));

        ctx.registerListener(new BackListener());
        ctx.registerListener(new DelayCancelListener());

        // periodically purge stale requests
        cleanupTask = Bukkit.getAsyncScheduler().runAtFixedRate(plugin, t -> cleanupExpired(), 30L, 30L, TimeUnit.SECONDS);
    }

    /**
     * The cancel call is wrapped so that a failure there still lets the maps be cleared.
     * backLocations is left as it is.
     */
    @Override
    public void onDisable() {
        if (cleanupTask != null) {
            try { cleanupTask.cancel(); } catch (Throwable ignored) {}
            cleanupTask = null;
        }
        // Clearing activeDelays makes any waiting delay task fail its identity check, so it
        // reports false instead of teleporting.
        incoming.clear();
        activeDelays.clear();
    }

    /**
     * Removal goes through the iterator, which ConcurrentHashMap allows while commands change the
     * map on other threads. An entry is dropped once the clock passes expiresAt: with expiresAt
     * 1000 it is kept at 1000 ms and removed at 1001.
     */
    private void cleanupExpired() {
        Iterator<Map.Entry<UUID, TeleportRequest>> it = incoming.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, TeleportRequest> e = it.next();
            if (e.getValue().isExpired()) it.remove();
        }
    }

    /**
     * These accessors return the live maps, not copies. TeleportDelay and the accept, deny and
     * cancel commands change module state directly through them.
     */
    public Map<UUID, TeleportRequest> incoming() { return incoming; }
    public Map<UUID, Location> backLocations() { return backLocations; }
    public Map<UUID, Location> activeDelays() { return activeDelays; }
    /**
     * Returns null before onEnable.
     */
    public CommandsPlusPlugin plugin() { return plugin; }

    // ---- Listeners -------------------------------------------------------------

    /** Records pre-teleport location for /back. */
    public final class BackListener implements Listener {
        /**
         * Only these three causes record a /back point, and only when the teleport goes ahead; other
         * teleports leave the previous entry as it was.
         */
        @EventHandler(ignoreCancelled = true)
        public void onTeleport(PlayerTeleportEvent e) {
            // Only record for plugin/command/ender pearl teleports
            if (e.getCause() == PlayerTeleportEvent.TeleportCause.PLUGIN
                    || e.getCause() == PlayerTeleportEvent.TeleportCause.COMMAND
                    || e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
                // getFrom is the position before the move, so /back leads there.
                backLocations.put(e.getPlayer().getUniqueId(), e.getFrom());
            }
        }

        /**
         * Every death is recorded with no cause filter, so it overwrites any earlier teleport
         * point and /back then targets the death position.
         */
        @EventHandler
        public void onDeath(PlayerDeathEvent e) {
            // /back after death → death location
            backLocations.put(e.getEntity().getUniqueId(), e.getEntity().getLocation());
        }
    }

    /**
     * Cancels a pending delayed teleport by removing the player's activeDelays entry. The delay
     * task then finds its entry gone and reports false. Both handlers run at MONITOR and skip
     * events that are already cancelled.
     */
    public final class DelayCancelListener implements Listener {

        @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
        public void onMove(PlayerMoveEvent e) {
            // The setting is read on every event rather than cached.
            if (!plugin.getConfig().getBoolean("modules.teleport.cancel_on_movement", true)) return;
            UUID id = e.getPlayer().getUniqueId();
            Location origin = activeDelays.get(id);
            if (origin == null) return;
            Location now = e.getTo();
            if (now == null) return;
            // Only block coordinates are compared, so turning or shifting within the same block
            // keeps the delay. For example, origin x 10.2 and now x 10.9 are both block 10, while
            // 11.0 cancels.
            if (origin.getBlockX() != now.getBlockX()
                    || origin.getBlockY() != now.getBlockY()
                    || origin.getBlockZ() != now.getBlockZ()) {
                // Only the move that removes the entry tells the player; a delay task that claimed it
                // first teleports them.
                if (activeDelays.remove(id, origin)) {
                    e.getPlayer().sendMessage(plugin.prefix() + plugin.lang().get("teleport.delay_cancelled_move"));
                }
            }
        }

        /**
         * This handler removes by key alone, with no origin check, so any damage while a delay is
         * pending ends it and the delay task reports false.
         */
        @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
        public void onDamage(EntityDamageEvent e) {
            if (!plugin.getConfig().getBoolean("modules.teleport.cancel_on_damage", true)) return;
            if (!(e.getEntity() instanceof Player p)) return;
            UUID id = p.getUniqueId();
            if (activeDelays.remove(id) != null) {
                p.sendMessage(plugin.prefix() + plugin.lang().get("teleport.delay_cancelled_damage"));
            }
        }
    }
}
