/*
 * Declares the messaging module: its name, its default message templates and the commands it
 * installs when enabled. The command classes look these templates up as "messaging.<key>", which
 * matches name(). onEnable builds every executor from the plugin, so they share its messages() and
 * lang() services. /ignore and /unignore reuse IgnoreCommand with opposite flags.
 */
package com.welrirex.commandsplus.module.messaging;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MessagingModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "messaging"; }

    @Override
    public Map<String, String> langDefaults() {
        // LinkedHashMap keeps the templates in insertion order. The %...% placeholders are filled
        // by name by the callers; for example, IgnoreCommand passes "player" with the target's
        // name for %player%. The & sequences are Minecraft colour codes.
        Map<String, String> m = new LinkedHashMap<>();
        m.put("sent", "&7[&eYou -> %to%&7] &f%msg%");
        m.put("received", "&7[%from% -> You&7] &f%msg%");
        m.put("reply_hint", " &7(Click to reply)");
        m.put("not_found", "&cPlayer not found.");
        m.put("cannot_self", "&cYou cannot message yourself.");
        m.put("you_ignored", "&cYou're ignoring &e%player%&c.");
        m.put("they_ignored", "&cThey aren't accepting your messages.");
        m.put("dms_off", "&e%player% &chas DMs off.");
        m.put("dms_on_self", "&aDMs on.");
        m.put("dms_off_self", "&7DMs off.");
        m.put("ignore_added", "&aIgnoring &e%player%&a.");
        m.put("ignore_already", "&cAlready ignoring that player.");
        m.put("ignore_removed", "&aNo longer ignoring &e%player%&a.");
        m.put("ignore_not_set", "&cThat player isn't on your ignore list.");
        m.put("no_one_to_reply", "&cNo one to reply to.");
        m.put("usage_msg", "&cUsage: /msg <player> <message>");
        m.put("usage_reply", "&cUsage: /r <message>");
        m.put("usage_ignore", "&cUsage: /ignore <player>");
        m.put("usage_unignore", "&cUsage: /unignore <player>");
        m.put("spy_format", "&8[&7SPY&8] &f%from% &8-> &f%to%&7: &f%msg%");
        m.put("spy_on", "&aSocial spy on. All DMs will mirror to you.");
        m.put("spy_off", "&7Social spy off.");
        m.put("real_name", "&7Real name of &e%nick% &7is &f%name%&7.");
        m.put("real_name_not_found", "&cNo player matches that nickname.");
        m.put("usage_realname", "&cUsage: /realname <nickname>");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // The executors shown here keep only the plugin reference. The ignore lists and reply
        // targets they act on are reached through plugin.messages(), not held in the executors.
        ctx.registerCommand("msg", new MsgCommand(ctx.plugin()));
        ctx.registerCommand("r", new ReplyCommand(ctx.plugin()));
        ctx.registerCommand("ignore", new IgnoreCommand(ctx.plugin(), true));
        ctx.registerCommand("unignore", new IgnoreCommand(ctx.plugin(), false));
        ctx.registerCommand("msgtoggle", new MsgToggleCommand(ctx.plugin()));
        ctx.registerCommand("socialspy", new SocialSpyCommand(ctx.plugin()));
        ctx.registerCommand("realname", new RealnameCommand(ctx.plugin()));
    }
}
