/*
 * Declares the kits config and texts, registers /kit and /kits, and serves both commands the kit
 * sections read live from the plugin config. Lookups read getConfig on each call, so they reflect
 * the current config. names, kit and mayClaim are the shared helpers the two commands call.
 */
package com.welrirex.commandsplus.module.kits;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.permissions.Permissible;

/**
 * Kits live in config under modules.kits.kits.&lt;name&gt;: items ("MATERIAL:amount"),
 * cooldown_seconds and an optional permission.
 */
public final class KitsModule implements com.welrirex.commandsplus.core.Module {
    /**
     * Set in onEnable; names() and kit() dereference it, so they must not be called before the
     * module is enabled.
     */
    private CommandsPlusPlugin plugin;

    @Override public String name() { return "kits"; }

    @Override
    public Map<String, Object> configDefaults() {
        // The single sample kit, starter, has no permission entry, so mayClaim lets anyone claim
        // it, once every 300 seconds.
        Map<String, Object> starter = new LinkedHashMap<>();
        // Each string follows the "MATERIAL:amount" form that KitCommand splits on the colon.
        starter.put("items", List.of("STONE_SWORD:1", "STONE_PICKAXE:1", "BREAD:16"));
        starter.put("cooldown_seconds", 300);
        Map<String, Object> kits = new LinkedHashMap<>();
        kits.put("starter", starter);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kits", kits);
        return m;
    }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("received", "&aYou received kit &e%name%&a.");
        m.put("unknown", "&cKit &e%name% &cdoes not exist.");
        m.put("no_permission", "&cYou do not have permission to claim kit &e%name%&c.");
        m.put("cooldown", "&cYou can claim kit &e%name% &cagain in &e%time%&c.");
        m.put("list", "&7Kits (&b%count%&7): &f%names%");
        m.put("none", "&7There are no kits you can claim.");
        m.put("usage", "&cUsage: /kit <name>");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        this.plugin = ctx.plugin();
        // Both commands get this module so they can call names() and kit().
        ctx.registerCommand("kit", new KitCommand(plugin, this));
        ctx.registerCommand("kits", new KitsListCommand(plugin, this));
    }

    /** The configured kit names; empty when none are set. */
    public Set<String> names() {
        // getConfigurationSection returns null when the path is absent, so a config with no kits
        // yields an empty set.
        ConfigurationSection s = plugin.getConfig().getConfigurationSection("modules.kits.kits");
        // getKeys(false) lists only direct children, that is the kit names, not their items or
        // cooldown keys.
        return s == null ? Set.of() : s.getKeys(false);
    }

    /** Null for an unknown kit. */
    public ConfigurationSection kit(String name) {
        return plugin.getConfig().getConfigurationSection("modules.kits.kits." + name);
    }

    /** A kit without a permission may be claimed by anyone. */
    public static boolean mayClaim(Permissible who, ConfigurationSection kit) {
        String perm = kit.getString("permission");
        // getString gives null when no permission is set, which lets anyone through.
        return perm == null || who.hasPermission(perm);
    }
}
