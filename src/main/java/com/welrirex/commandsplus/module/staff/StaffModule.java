/*
 * Registers the staff commands on one shared StaffCommands instance and supplies their default
 * messages. It owns the in-memory set of frozen player UUIDs. The same set goes to the commands
 * and to FreezeListener: the commands add and remove entries, and the listener cancels any move
 * into a different block for a player in the set.
 */
package com.welrirex.commandsplus.module.staff;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/** Staff tools: /whois, /freeze, /unfreeze, /sudo, /clearchat, /burn and /me. */
public final class StaffModule implements com.welrirex.commandsplus.core.Module {

    private CommandsPlusPlugin plugin;
    // Frozen players, shared by the commands and the move listener. Kept in memory only.
    private final Set<UUID> frozen = ConcurrentHashMap.newKeySet();

    @Override public String name() { return "staff"; }

    @Override
    public Map<String, String> langDefaults() {
        // The commands send these keys with the "staff." prefix, for example staff.still_frozen.
        // The %name% placeholders match the pairs passed to lang().send.
        Map<String, String> m = new LinkedHashMap<>();
        m.put("not_found", "&cPlayer &e%player% &cnot found.");
        m.put("usage_whois", "&cUsage: /whois <player>");
        m.put("usage_freeze", "&cUsage: /freeze <player>");
        m.put("usage_unfreeze", "&cUsage: /unfreeze <player>");
        m.put("usage_sudo", "&cUsage: /sudo <player> <command>");
        m.put("usage_burn", "&cUsage: /burn <player> [seconds]");
        m.put("usage_me", "&cUsage: /me <action>");
        m.put("whois", "&b%player% &7(&f%uuid%&7)");
        m.put("whois_online", "&7Online in &f%world% &7at &f%x%, %y%, %z%");
        m.put("whois_offline", "&7Offline, last seen &f%ago% &7ago");
        m.put("whois_state", "&7Game mode &f%gamemode%&7, health &f%health%&7, food &f%food%&7, flying &f%flying%&7, op &f%op%");
        m.put("whois_status", "&7AFK &f%afk%&7, vanished &f%vanished%&7, muted &f%muted%&7, jailed &f%jailed%");
        m.put("whois_muted", "&7Muted: &f%reason% &7(&f%left% &7left)");
        m.put("whois_jailed", "&7Jailed: &f%left% &7left");
        m.put("frozen", "&aFroze &e%player%&a.");
        m.put("frozen_target", "&cYou have been frozen.");
        m.put("unfrozen", "&aUnfroze &e%player%&a.");
        m.put("unfrozen_target", "&aYou can move again.");
        m.put("not_frozen", "&e%player% &cis not frozen.");
        // Sent by FreezeListener each time it cancels a move.
        m.put("still_frozen", "&cYou are frozen.");
        m.put("sudo", "&aMade &e%player% &arun &f/%command%&a.");
        m.put("cleared", "&7Chat was cleared by &e%player%&7.");
        m.put("burned", "&aSet &e%player% &aon fire for &e%seconds%s&a.");
        m.put("me", "&5* %player% %action%");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        this.plugin = ctx.plugin();
        StaffCommands cmd = new StaffCommands(plugin, frozen);
        // These names must match the command names that StaffCommands switches on, because it
        // tells them apart by name alone.
        for (String name : List.of("whois", "freeze", "unfreeze", "sudo", "clearchat", "burn", "me")) {
            ctx.registerCommand(name, cmd);
        }
        // The frozen set does nothing without this listener, because the commands only add and
        // remove entries.
        ctx.registerListener(new FreezeListener());
    }

    public final class FreezeListener implements Listener {
        /** Only a move to another block is stopped, so a frozen player can still look around. */
        @EventHandler(ignoreCancelled = true)
        public void onMove(PlayerMoveEvent e) {
            // Players who are not frozen return at once, so each move event costs only one set
            // lookup.
            if (!frozen.contains(e.getPlayer().getUniqueId())) return;
            Location from = e.getFrom(), to = e.getTo();
            // The block coordinates are compared, not the exact position. Going from x 10.2 to
            // 10.8 stays in block 10 and is allowed, while 10.9 to 11.1 is cancelled.
            if (from.getBlockX() != to.getBlockX() || from.getBlockY() != to.getBlockY() || from.getBlockZ() != to.getBlockZ()) {
                e.setCancelled(true);
                // The reminder goes out on each blocked move, so holding a movement key sends it
                // repeatedly.
                plugin.lang().send(e.getPlayer(), "staff.still_frozen");
            }
        }
    }
}
