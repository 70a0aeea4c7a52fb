/*
 * Holds every built-in module by name and drives its lifecycle. registerAll fills the map, and
 * enableAll first writes missing config defaults, then calls onEnable on each module not switched
 * off under modules.<name>.enabled. disableAll undoes this in reverse, and reloadAll chains
 * disable, config and language reload, and enable. Listeners registered through a ModuleContext
 * are tracked per module name so they can be removed on disable or after a failed enable.
 */
package com.welrirex.commandsplus.core;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.module.admin.AdminModule;
import com.welrirex.commandsplus.module.broadcast.BroadcastModule;
import com.welrirex.commandsplus.module.chat.ChatModule;
import com.welrirex.commandsplus.module.coreinfo.CoreInfoModule;
import com.welrirex.commandsplus.module.economy.EconomyModule;
import com.welrirex.commandsplus.module.gamemode.GamemodeModule;
import com.welrirex.commandsplus.module.help.HelpModule;
import com.welrirex.commandsplus.module.homes.HomesModule;
import com.welrirex.commandsplus.module.inventory.InventoryModule;
import com.welrirex.commandsplus.module.joinleave.JoinLeaveModule;
import com.welrirex.commandsplus.module.kits.KitsModule;
import com.welrirex.commandsplus.module.mail.MailModule;
import com.welrirex.commandsplus.module.messaging.MessagingModule;
import com.welrirex.commandsplus.module.moderation.ModerationModule;
import com.welrirex.commandsplus.module.playerstate.PlayerStateModule;
import com.welrirex.commandsplus.module.randomtp.RandomTeleportModule;
import com.welrirex.commandsplus.module.spawn.SpawnModule;
import com.welrirex.commandsplus.module.staff.StaffModule;
import com.welrirex.commandsplus.module.teleport.TeleportModule;
import com.welrirex.commandsplus.module.update.UpdateModule;
import com.welrirex.commandsplus.module.vanish.VanishModule;
import com.welrirex.commandsplus.module.warps.WarpsModule;
import com.welrirex.commandsplus.module.world.WorldModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public final class ModuleRegistry {
    private final CommandsPlusPlugin plugin;
    private final ModuleContext.CommandRegistrar commandRegistrar;
    /**
     * Insertion order is kept, so modules enable in the order registerAll lists them.
     */
    private final Map<String, Module> all = new LinkedHashMap<>();
    private final List<Module> enabled = new ArrayList<>();
    /**
     * Keyed by module name; filled via trackListener from ModuleContext.registerListener.
     */
    private final Map<String, List<Listener>> moduleListeners = new HashMap<>();

    public ModuleRegistry(CommandsPlusPlugin plugin, ModuleContext.CommandRegistrar commandRegistrar) {
        this.plugin = plugin;
        this.commandRegistrar = commandRegistrar;
    }

    /** Register every in-built module. Toggle any of them off via config.yml. */
    public void registerAll() {
        register(new CoreInfoModule());
        register(new MessagingModule());
        register(new JoinLeaveModule());
        register(new HelpModule());
        register(new BroadcastModule());
        register(new RandomTeleportModule());
        register(new GamemodeModule());
        register(new PlayerStateModule());
        register(new SpawnModule());
        register(new HomesModule());
        register(new WarpsModule());
        register(new TeleportModule());
        register(new KitsModule());
        register(new VanishModule());
        register(new ModerationModule());
        register(new MailModule());
        register(new InventoryModule());
        register(new WorldModule());
        register(new AdminModule());
        register(new EconomyModule());
        register(new UpdateModule());
        register(new ChatModule());
        register(new StaffModule());
    }

    /**
     * A second module with the same name replaces the first in the map.
     */
    public void register(Module module) { all.put(module.name(), module); }
    public Module get(String name) { return all.get(name); }
    public Map<String, Module> all() { return all; }
    public List<Module> enabled() { return enabled; }
    public int enabledCount() { return enabled.size(); }
    public boolean isEnabled(String name) { Module m = all.get(name); return m != null && enabled.contains(m); }

    /** Applies modules.* defaults then enables every registered module that isn't toggled off. */
    public void enableAll() {
        // Defaults go first so every module has its enabled key and config values before any
        // onEnable reads them.
        applyDefaults();
        for (Module module : all.values()) {
            String path = "modules." + module.name() + ".enabled";
            // A missing key counts as enabled, although applyDefaults has just written true for
            // any absent one.
            if (!plugin.getConfig().getBoolean(path, true)) {
                plugin.getLogger().info("[module] " + module.name() + ": disabled");
                continue;
            }
            // A module that throws is logged, its listeners are unregistered, and it is left out of
            // the enabled list. The remaining modules still enable.
            try {
                ModuleContext ctx = new ModuleContext(plugin, commandRegistrar, module, this);
                module.onEnable(ctx);
                enabled.add(module);
                plugin.getLogger().info("[module] " + module.name() + ": enabled");
            } catch (Throwable t) {
                plugin.getLogger().severe("[module] " + module.name() + " failed to enable: " + t.getMessage());
                // Removes any listeners the module registered before it threw, so a half-enabled
                // module handles no events.
                unregisterListeners(module);
                t.printStackTrace();
            }
        }
    }

    /** Disables every module and unregisters its listeners. */
    public void disableAll() {
        // Walking backwards disables modules in the reverse of their enable order.
        for (int i = enabled.size() - 1; i >= 0; i--) {
            Module m = enabled.get(i);
            try { m.onDisable(); } catch (Throwable t) {
                plugin.getLogger().warning("[module] " + m.name() + " failed to disable: " + t.getMessage());
            }
            unregisterListeners(m);
        }
        // Cleared after the loop; a module whose onDisable throws still has its listeners removed
        // and is dropped.
        enabled.clear();
    }

    /** Full reload: disable all, re-read config + lang, re-enable all. */
    public void reloadAll() {
        // Disabling first removes the old listeners before the config they were built from is
        // replaced.
        disableAll();
        plugin.reloadConfig();
        plugin.lang().load();
        enableAll();
    }

    void trackListener(Module module, Listener listener) {
        // Package-private, so only same-package code such as ModuleContext records listeners.
        moduleListeners.computeIfAbsent(module.name(), k -> new ArrayList<>()).add(listener);
    }

    private void unregisterListeners(Module module) {
        // Removing the entry means a later call for the same module finds nothing and does
        // nothing.
        List<Listener> list = moduleListeners.remove(module.name());
        if (list != null) for (Listener l : list) HandlerList.unregisterAll(l);
    }

    private void applyDefaults() {
        boolean dirty = false;
        for (Module module : all.values()) {
            String enabledPath = "modules." + module.name() + ".enabled";
            // Only absent keys are written, so values set by an operator are never overwritten.
            if (!plugin.getConfig().isSet(enabledPath)) { plugin.getConfig().set(enabledPath, true); dirty = true; }
            for (Map.Entry<String, Object> e : module.configDefaults().entrySet()) {
                // A module default with key limit and value 3 lands at modules.<name>.limit with
                // the value 3.
                String full = "modules." + module.name() + "." + e.getKey();
                if (!plugin.getConfig().isSet(full)) {
                    plugin.getConfig().set(full, e.getValue());
                    dirty = true;
                }
            }
        }
        // The file is saved only when at least one default was added.
        if (dirty) plugin.saveConfig();
        plugin.lang().applyModuleDefaults(all.values());
    }
}
