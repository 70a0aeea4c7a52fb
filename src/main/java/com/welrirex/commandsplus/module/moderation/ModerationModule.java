/*
 * Sets up moderation: default message templates, eleven commands, two listeners and a store of
 * named jail locations. The jails live in jails.yml in the plugin data folder. Each top-level key
 * is a jail name, and its section holds the fields Locations.toMap produced. JailCommand and
 * JailsListCommand read jails through jailNames and getJail, and setJail writes them. onEnable
 * must run before any jail method is called, because plugin, jailsFile and jailsCfg stay null
 * until it assigns them.
 */
package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;
import com.welrirex.commandsplus.util.Locations;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public final class ModerationModule implements com.welrirex.commandsplus.core.Module {
    private CommandsPlusPlugin plugin;
    private File jailsFile;
    private YamlConfiguration jailsCfg;

    @Override public String name() { return "moderation"; }

    @Override
    public Map<String, String> langDefaults() {
        // Keys are stored without a prefix, and the commands refer to them as "moderation.<key>",
        // which matches name().
        Map<String, String> m = new LinkedHashMap<>();
        m.put("not_found", "&cPlayer not found.");
        m.put("usage_mute", "&cUsage: /mute <player> <duration> [reason]");
        m.put("usage_unmute", "&cUsage: /unmute <player>");
        m.put("usage_jail", "&cUsage: /jail <player> <duration> [jail-name]");
        m.put("usage_unjail", "&cUsage: /unjail <player>");
        m.put("usage_setjail", "&cUsage: /setjail <name>");
        m.put("usage_kick", "&cUsage: /kick <player> [reason]");
        m.put("usage_tempban", "&cUsage: /tempban <player> <duration> [reason]");
        m.put("usage_banhistory", "&cUsage: /banhistory <player>");
        m.put("invalid_duration", "&cInvalid duration. Use formats like 30s, 5m, 1h, 1d.");
        m.put("muted", "&aMuted &e%player% &afor &e%duration%&a.");
        m.put("muted_target", "&cMuted for %duration%. &7(%reason%)");
        m.put("unmuted", "&aUnmuted &e%player%&a.");
        m.put("unmuted_target", "&aUnmuted.");
        m.put("not_muted", "&cThat player isn't muted.");
        m.put("chat_blocked", "&cMuted for %remaining%.");
        m.put("jailed", "&aJailed &e%player% &afor &e%duration%&a.");
        m.put("jailed_target", "&cJailed for %duration%. &7(%reason%)");
        m.put("unjailed", "&aReleased &e%player%&a.");
        m.put("unjailed_target", "&aReleased from jail.");
        m.put("not_jailed", "&cThat player isn't jailed.");
        m.put("jail_set", "&aJail &e%name% &aset.");
        m.put("jails_empty", "&7No jails set.");
        m.put("jails_list", "&7Jails (&b%count%&7): &f%names%");
        m.put("jail_not_found", "&cJail &e%name% &cdoesn't exist. Use /setjail.");
        m.put("kicked", "&aKicked &e%player%&a.");
        m.put("kicked_target", "&cKicked: &f%reason%");
        m.put("banned", "&aBanned &e%player% &afor &e%duration%&a.");
        m.put("banhistory_empty", "&7No ban history for that player.");
        m.put("banhistory_header", "&bBan history for &e%player%&7:");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        this.plugin = ctx.plugin();
        this.jailsFile = new File(plugin.getDataFolder(), "jails.yml");
        // The file is loaded once, when the module is enabled. A missing file yields an empty
        // configuration, so no jails exist until setJail adds one.
        this.jailsCfg = YamlConfiguration.loadConfiguration(jailsFile);

        // Most executors get this module so they can reach the jail store, while ban and unban
        // receive only the plugin.
        ctx.registerCommand("mute", new MuteCommand(plugin, this));
        ctx.registerCommand("unmute", new UnmuteCommand(plugin, this));
        ctx.registerCommand("jail", new JailCommand(plugin, this));
        ctx.registerCommand("unjail", new UnjailCommand(plugin, this));
        ctx.registerCommand("setjail", new SetJailCommand(plugin, this));
        ctx.registerCommand("jails", new JailsListCommand(plugin, this));
        ctx.registerCommand("kick", new KickCommand(plugin, this));
        ctx.registerCommand("tempban", new TempBanCommand(plugin, this));
        ctx.registerCommand("ban", new BanCommand(plugin));
        ctx.registerCommand("unban", new UnbanCommand(plugin));
        ctx.registerCommand("banhistory", new BanHistoryCommand(plugin, this));

        // ChatMuteListener needs only the plugin's player data, while JailJoinListener also takes
        // the module.
        ctx.registerListener(new ChatMuteListener(plugin));
        ctx.registerListener(new JailJoinListener(plugin, this));
    }

    public CommandsPlusPlugin plugin() { return plugin; }

    /**
     * Only top-level keys are returned, so nested location fields never show up as jail names.
     */
    public Set<String> jailNames() { return jailsCfg.getKeys(false); }

    /**
     * getConfigurationSection returns null for an unknown name, and JailCommand treats a null
     * result here as a missing jail.
     */
    public Location getJail(String name) { return Locations.fromSection(jailsCfg.getConfigurationSection(name)); }

    public void setJail(String name, Location loc) {
        // Clearing the section first removes every old field before the new ones are written, so
        // nothing from an earlier location under this name is left behind.
        jailsCfg.set(name, null);
        for (Map.Entry<String, Object> e : Locations.toMap(loc).entrySet()) {
            // Each map entry becomes name.key, the layout that getJail hands to
            // Locations.fromSection.
            jailsCfg.set(name + "." + e.getKey(), e.getValue());
        }
        // The file is rewritten on each call. A failed save is only logged, and the jail still
        // exists in memory even though the file lacks it.
        try { jailsCfg.save(jailsFile); } catch (IOException e) { plugin.getLogger().warning("Could not save jails.yml: " + e.getMessage()); }
    }
}
