/*
 * Module named "admin" that binds /info to a ServerInfoCommand when enabled. Its defaults give the
 * lines that command sends, and Lang stores them under "admin.".
 */
package com.welrirex.commandsplus.module.admin;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.Map;

/** /info: server diagnostics for staff. */
public final class AdminModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "admin"; }

    @Override
    public Map<String, String> langDefaults() {
        // A LinkedHashMap keeps the order in which the keys are added.
        Map<String, String> m = new LinkedHashMap<>();
        m.put("info_version", "&7CommandsPlus &f%version% &7on &f%server% %server_version%");
        m.put("info_players", "&7Players: &f%online%&7/&f%max% &7· Uptime: &f%uptime%");
        m.put("info_memory", "&7Memory: &f%used% MB &7of &f%max% MB");
        m.put("info_modules", "&7Modules: &f%enabled% &7of &f%total% &7enabled");
        m.put("info_hooks", "&7Vault: &f%vault% &7· LuckPerms: &f%luckperms%");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // The command is built from the shared plugin, from which it reads every service when run.
        ctx.registerCommand("info", new ServerInfoCommand(ctx.plugin()));
    }
}
