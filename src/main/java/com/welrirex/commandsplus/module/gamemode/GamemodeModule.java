/*
 * Module named "gamemode" that binds four commands, each to its own GamemodeCommand fixed to one
 * game mode. Its one default message is stored as "gamemode.set", which every one of those
 * commands sends after changing a mode.
 */
package com.welrirex.commandsplus.module.gamemode;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.GameMode;

/** /gmc, /gms, /gma and /gmsp, each a GamemodeCommand built with its mode. */
public final class GamemodeModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "gamemode"; }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        // %mode% is filled with the lower-cased enum name, for example "creative".
        m.put("set", "&aGame mode of &e%player% &aset to &e%mode%&a.");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // Each command gets its own instance, and its name also decides the other-player
        // permission node, so /gmc checks commandsplus.gmc.other.
        ctx.registerCommand("gmc", new GamemodeCommand(ctx.plugin(), GameMode.CREATIVE));
        ctx.registerCommand("gms", new GamemodeCommand(ctx.plugin(), GameMode.SURVIVAL));
        ctx.registerCommand("gma", new GamemodeCommand(ctx.plugin(), GameMode.ADVENTURE));
        ctx.registerCommand("gmsp", new GamemodeCommand(ctx.plugin(), GameMode.SPECTATOR));
    }
}
