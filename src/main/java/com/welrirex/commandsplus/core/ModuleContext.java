/*
 * Gives one module its access to the plugin's shared services and to command and listener
 * registration. ModuleRegistry builds a fresh context per module on each enable. The context's
 * registerListener both registers with Bukkit and reports back to that registry, so the listener
 * can be removed when the module disables or fails to enable.
 */
package com.welrirex.commandsplus.core;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.Listener;

/** Everything a module needs from the plugin, handed in on enable. */
public final class ModuleContext {
    private final CommandsPlusPlugin plugin;
    private final CommandRegistrar registrar;
    private final Module module;
    private final ModuleRegistry registry;

    public ModuleContext(CommandsPlusPlugin plugin, CommandRegistrar registrar,
                         Module module, ModuleRegistry registry) {
        this.plugin = plugin;
        this.registrar = registrar;
        this.module = module;
        this.registry = registry;
    }

    public CommandsPlusPlugin plugin() { return plugin; }
    /**
     * These getters ask the plugin on each call rather than holding the service.
     */
    public Lang lang() { return plugin.lang(); }
    public PlayerDataStore playerData() { return plugin.playerData(); }
    public CooldownService cooldowns() { return plugin.cooldowns(); }
    public AuditLog audit() { return plugin.audit(); }
    public MessageService messages() { return plugin.messages(); }

    /** Register a command by name through the plugin's registrar. */
    public boolean registerCommand(String name, Object executor) {
        return registrar.register(name, executor);
    }

    /** Register a listener; it is unregistered when the module is disabled. */
    public void registerListener(Listener listener) {
        plugin.getServer().getPluginManager().registerEvents(listener, plugin);
        // Tracking under the owning module is what lets ModuleRegistry unregister this listener
        // later.
        registry.trackListener(module, listener);
    }

    /** ConfigurationSection at modules.&lt;moduleName&gt;, created if missing. */
    public ConfigurationSection moduleConfig(String moduleName) {
        String path = "modules." + moduleName;
        ConfigurationSection section = plugin.getConfig().getConfigurationSection(path);
        // The new section exists only in the in-memory config until the plugin saves it.
        if (section == null) section = plugin.getConfig().createSection(path);
        return section;
    }

    public interface CommandRegistrar {
        boolean register(String name, Object executor);
    }
}
