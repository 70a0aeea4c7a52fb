/*
 * Declares the homes module: its name, its config and message defaults, and the four commands it
 * registers when enabled.
 */
package com.welrirex.commandsplus.module.homes;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HomesModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "homes"; }

    @Override
    public Map<String, Object> configDefaults() {
        Map<String, Object> m = new LinkedHashMap<>();
        // The commands read these values as modules.homes.default_max_homes and
        // modules.homes.default_home_name, with the same fallbacks of 3 and home in code.
        m.put("default_max_homes", 3);
        m.put("default_home_name", "home");
        return m;
    }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        // Commands send these under the homes. prefix, e.g. homes.not_found, and pass values for
        // %name%, %max%, %count% and %names% under matching keys.
        m.put("teleported", "&aTeleported to home &e%name%&a.");
        m.put("set", "&aHome &e%name% &aset.");
        m.put("deleted", "&aHome &e%name% &adeleted.");
        m.put("not_found", "&cHome &e%name% &cdoes not exist.");
        m.put("none_set", "&7You have no homes set. Use &b/sethome &7to set one.");
        m.put("max_reached", "&cYou have reached your home limit (&e%max%&c).");
        m.put("list", "&7Homes (&b%count%&7): &f%names%");
        m.put("usage_set", "&cUsage: /sethome [name]");
        m.put("usage_del", "&cUsage: /delhome <name>");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // Each label gets its own new command object, and all of them share the one plugin
        // instance.
        ctx.registerCommand("home", new HomeCommand(ctx.plugin()));
        ctx.registerCommand("sethome", new SetHomeCommand(ctx.plugin()));
        ctx.registerCommand("delhome", new DelHomeCommand(ctx.plugin()));
        ctx.registerCommand("homes", new HomesListCommand(ctx.plugin()));
    }
}
