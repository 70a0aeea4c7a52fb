/*
 * Declares the join, first-join and quit texts along with the lastseen texts, then registers the
 * listener and /lastseen when the module is enabled.
 */
package com.welrirex.commandsplus.module.joinleave;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.Map;

/** Join, first-join and quit messages, and /lastseen. */
public final class JoinLeaveModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "joinleave"; }

    @Override
    public Map<String, String> langDefaults() {
        // A LinkedHashMap keeps the keys in the order they are put.
        Map<String, String> m = new LinkedHashMap<>();
        // %player% is the joining or leaving player's name.
        m.put("join", "&8[&a+&8] &7%player%");
        m.put("first_join", "&dWelcome &e%player% &dto the server for the first time!");
        m.put("quit", "&8[&c-&8] &7%player%");
        // These four lastseen keys take %player%; lastseen_ago also takes %time%, which
        // LastSeenCommand fills with a formatted duration.
        m.put("lastseen_online", "&e%player% &ais online now.");
        m.put("lastseen_ago", "&e%player% &7was last seen &f%time% &7ago.");
        m.put("lastseen_unknown", "&cPlayer &e%player% &chas never played here.");
        m.put("usage_lastseen", "&cUsage: /lastseen <player>");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // Both get the plugin so they can reach its lang.
        ctx.registerListener(new JoinLeaveListener(ctx.plugin()));
        ctx.registerCommand("lastseen", new LastSeenCommand(ctx.plugin()));
    }
}
