/*
 * Declares the mail texts and registers /mail. %from% and %text% in entry are filled from the
 * stored fields of each mail entry.
 */
package com.welrirex.commandsplus.module.mail;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Mail is kept in the recipient's player data as the list "mail", each entry holding "from"
 * and "text".
 */
public final class MailModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "mail"; }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        // Sent by MailCommand for an unknown subcommand as well as for a send with too few words.
        m.put("usage", "&cUsage: /mail send <player> <message> | read | clear");
        m.put("unknown_player", "&cPlayer &e%player% &chas never played here.");
        m.put("sent", "&aMail sent to &e%player%&a.");
        m.put("received", "&aYou have new mail from &e%player%&a. Use &b/mail read&a.");
        m.put("entry", "&e%from%&7: &f%text%");
        m.put("none", "&7You have no mail.");
        m.put("cleared", "&aMail cleared.");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // Only the command is registered; this module adds no listener or config defaults.
        ctx.registerCommand("mail", new MailCommand(ctx.plugin()));
    }
}
