/*
 * Declares the world module: its name, one config default, and the language strings that
 * WorldCommands sends as world.<key>. On enable it registers a single shared WorldCommands under
 * eight command names.
 */
package com.welrirex.commandsplus.module.world;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** World, weather and time commands plus the flair ones (/near, /lightning, /firework). */
public final class WorldModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "world"; }

    @Override
    public Map<String, Object> configDefaults() {
        Map<String, Object> m = new LinkedHashMap<>();
        // Read as modules.world.near_radius when /near is given no radius.
        m.put("near_radius", 200);
        return m;
    }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        // Each %name% placeholder here matches an argument name passed with the key in
        // WorldCommands, such as "worlds" for list.
        m.put("list", "&7Worlds: &f%worlds%");
        m.put("unknown", "&cWorld &e%world% &cnot found.");
        m.put("teleported", "&aTeleported to &e%world%&a.");
        m.put("usage_time", "&cUsage: /time <set|add> <ticks> [world]");
        m.put("time_set", "&aTime in &e%world% &ais now &e%time%&a.");
        m.put("usage_weather", "&cUsage: /weather <clear|rain|thunder> [world]");
        m.put("weather_set", "&aWeather in &e%world% &aset to &e%weather%&a.");
        m.put("usage_pweather", "&cUsage: /pweather <clear|rain|reset> [player]");
        m.put("pweather_set", "&aWeather for &e%player% &aset to &e%weather%&a.");
        m.put("usage_ptime", "&cUsage: /ptime <ticks|reset> [player]");
        m.put("ptime_set", "&aTime for &e%player% &aset to &e%time%&a.");
        m.put("usage_near", "&cUsage: /near [radius]");
        // %radius% shows the radius actually used, which is the config default when no argument is
        // given.
        m.put("near", "&7Players within &b%radius% &7blocks: &f%players%");
        m.put("near_none", "&7Nobody is within &b%radius% &7blocks.");
        m.put("no_target", "&cYou are not looking at a block.");
        m.put("lightning", "&aLightning strikes at &e%x%, %y%, %z%&a.");
        m.put("usage_firework", "&cUsage: /firework [count]");
        // %count% is the clamped number actually launched, so asking for 50 still shows 10.
        m.put("firework", "&aLaunched &e%count% &afirework(s).");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // One instance serves every name, so its Random is shared. Its switch needs a case for
        // each name here except firework, which is the default branch.
        WorldCommands cmd = new WorldCommands(ctx.plugin());
        for (String name : List.of("world", "time", "weather", "pweather", "ptime", "near", "lightning", "firework")) {
            ctx.registerCommand(name, cmd);
        }
    }
}
