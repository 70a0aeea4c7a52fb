/*
 * Loads messages.yml, looks up messages by "<module>.<key>" and fills their %name% placeholders.
 * load fills in the built-in core messages, and applyModuleDefaults adds each module's defaults
 * under its name and then saves the file. get returns a legacy colour string, component returns an
 * Adventure Component, and send adds the plugin prefix before sending. load must run before any
 * lookup, since messages is null until then.
 */
package com.welrirex.commandsplus.core;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Text;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/** Messages from messages.yml, keyed "<module>.<key>", with %name% placeholders. */
public final class Lang {
    /**
     * Defaults for the keys the plugin itself uses; any of them a user sets in messages.yml wins.
     */
    private static final Map<String, String> CORE = Map.of(
            "core.players_only", "&cOnly players can use this command.",
            "core.reloaded", "&aReloaded: &e%count% &amodules enabled.",
            "core.modules_header", "&7Modules (&e%enabled%&7/&e%total% &7enabled):",
            "core.module_line", "&8- &f%name%&7: %state%",
            "core.unknown_module", "&cUnknown module: &e%name%",
            "core.version", "&7CommandsPlus &e%version% &8| &7Vault: %vault% &8| &7LuckPerms: %luckperms%",
            "core.support", "&7Need help? Join our Discord: &b%label%");

    private final CommandsPlusPlugin plugin;
    private final File file;
    private YamlConfiguration messages;

    public Lang(CommandsPlusPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "messages.yml");
    }

    /** Re-reads messages.yml; core keys missing from it get their defaults. */
    public void load() {
        messages = YamlConfiguration.loadConfiguration(file);
        // These defaults are only set in memory; they reach disk the next time applyModuleDefaults
        // saves.
        CORE.forEach((k, v) -> { if (!messages.isSet(k)) messages.set(k, v); });
    }

    /** Adds each module's defaults where missing (edited messages are kept), then saves. */
    public void applyModuleDefaults(Collection<Module> modules) {
        for (Module m : modules) {
            for (Map.Entry<String, String> e : m.langDefaults().entrySet()) {
                // The module's name is the prefix, so AdminModule's "info_version" becomes
                // "admin.info_version".
                String key = m.name() + "." + e.getKey();
                if (!messages.isSet(key)) messages.set(key, e.getValue());
            }
        }
        // Saves the whole configuration, so the core defaults filled in by load are written too.
        try { messages.save(file); } catch (IOException e) {
            plugin.getLogger().warning("Failed to save messages.yml: " + e.getMessage());
        }
    }

    public String raw(String key, String fallback) { return messages.getString(key, fallback); }

    public String get(String key, Object... pairs) { return Text.color(fill(key, pairs)); }

    public Component component(String key, Object... pairs) { return Text.parse(fill(key, pairs)); }

    public void send(CommandSender sender, String key, Object... pairs) {
        sender.sendMessage(plugin.prefixComponent().append(component(key, pairs)));
    }

    /** A missing key shows as the key itself, so it is easy to spot. */
    private String fill(String key, Object... pairs) {
        String s = raw(key, key);
        // Pairs are read as name, value; an odd last argument is ignored. For example,
        // fill("core.reloaded", "count", 5) gives "&aReloaded: &e5 &amodules enabled.".
        // String.replace is literal, so placeholder names are not treated as regular expressions.
        for (int i = 0; i + 1 < pairs.length; i += 2) s = s.replace("%" + pairs[i] + "%", String.valueOf(pairs[i + 1]));
        return s;
    }
}
