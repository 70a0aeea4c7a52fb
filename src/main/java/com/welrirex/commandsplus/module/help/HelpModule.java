/*
 * Supplies the default config and message text for the help menus, then wires them into the server
 * when the module is enabled. configDefaults builds an ordered map holding the vanilla-override
 * flag plus a player and an admin section, each with header lines, footer lines and a list of page
 * bodies. HelpRenderer reads those sections back on every call, replaces the %page%, %pages% and
 * %next_page% tokens in the header and footer, and splits each page body into lines. onEnable
 * creates one renderer, shares it between the help command and, when the override flag is true,
 * the command-intercepting listener.
 */
package com.welrirex.commandsplus.module.help;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paginated, card-style help menus for the whole plugin: player-friendly and
 * admin/staff menus, each entry a clickable one-liner.
 */
public final class HelpModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "help"; }

    @Override
    public Map<String, Object> configDefaults() {
        // LinkedHashMap keeps iteration in insertion order, so the keys and pages come out in the
        // order they are put here.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("override_vanilla", true); // intercept /help into the renderer

        // Page bodies are MULTI-LINE strings made of self-contained command
        // entries ("- /cmd — desc"), so adding or removing a command is just
        // editing text.
        Map<String, Object> player = new LinkedHashMap<>();
        // Header is three lines: the divider, a title carrying the page tokens, and an empty
        // spacer; on page 2 of 4 the renderer turns "(page %page%/%pages%)" into "(page 2/4)".
        player.put("header", List.of(DIVIDER,
                "<bold><gradient:#00ffd5:#00aaff:#a855f7>             Player Help</gradient></bold> <gray>(page %page%/%pages%)", ""));
        // The clickable link re-runs /help with the next page, and the renderer computes that as
        // min(page + 1, total), so on page 4 of 4 the link reads /help 4 and simply redraws the
        // last page.
        player.put("footer", List.of("",
                "<gray>Use <click:run_command:'/help %next_page%'><aqua><bold>/help %next_page%</bold></aqua></click> for more · <click:run_command:'/support'><aqua><bold>/support</bold></aqua></click> for community",
                DIVIDER));
        // Four page bodies, each one string joined with "\n"; page N is list index N - 1, and the
        // renderer splits a body on line breaks and drops blank lines. Entries that need an
        // argument use suggest_command so the text is only placed in the chat box, while
        // argument-free ones use run_command and execute on click.
        player.put("pages", List.of(
                String.join("\n",
                    "<bold><aqua>Information</aqua></bold>",
                    "  <gray>•</gray> <click:run_command:'/store'><aqua><bold>/store</bold></aqua></click> <dark_gray>—</dark_gray> <white>store link",
                    "  <gray>•</gray> <click:run_command:'/discord'><aqua><bold>/discord</bold></aqua></click> <dark_gray>—</dark_gray> <white>Discord invite",
                    "  <gray>•</gray> <click:run_command:'/website'><aqua><bold>/website</bold></aqua></click> <dark_gray>—</dark_gray> <white>website",
                    "  <gray>•</gray> <click:run_command:'/vote'><aqua><bold>/vote</bold></aqua></click> <dark_gray>—</dark_gray> <white>vote for the server",
                    "  <gray>•</gray> <click:run_command:'/rules'><aqua><bold>/rules</bold></aqua></click> <dark_gray>—</dark_gray> <white>server rules",
                    "  <gray>•</gray> <click:run_command:'/players'><aqua><bold>/players</bold></aqua></click> <dark_gray>—</dark_gray> <white>online players (vanish/AFK aware)",
                    "  <gray>•</gray> <click:suggest_command:'/lastseen '><aqua><bold>/lastseen <player></bold></aqua></click> <dark_gray>—</dark_gray> <white>when a player was last online"),
                String.join("\n",
                    "<bold><aqua>Teleport</aqua></bold>",
                    "  <gray>•</gray> <click:run_command:'/spawn'><aqua><bold>/spawn</bold></aqua></click> <dark_gray>—</dark_gray> <white>teleport to spawn",
                    "  <gray>•</gray> <click:run_command:'/home'><aqua><bold>/home [name]</bold></aqua></click> <dark_gray>—</dark_gray> <white>teleport home",
                    "  <gray>•</gray> <click:suggest_command:'/sethome '><aqua><bold>/sethome [name]</bold></aqua></click> <dark_gray>—</dark_gray> <white>set a home",
                    "  <gray>•</gray> <click:run_command:'/homes'><aqua><bold>/homes</bold></aqua></click> <dark_gray>—</dark_gray> <white>list your homes",
                    "  <gray>•</gray> <click:run_command:'/warps'><aqua><bold>/warp <name></bold></aqua></click> <dark_gray>—</dark_gray> <white>teleport to a warp",
                    "  <gray>•</gray> <click:suggest_command:'/tpa '><aqua><bold>/tpa <player></bold></aqua></click> <dark_gray>—</dark_gray> <white>request teleport",
                    "  <gray>•</gray> <click:run_command:'/back'><aqua><bold>/back</bold></aqua></click> <dark_gray>—</dark_gray> <white>return to last location",
                    "  <gray>•</gray> <click:run_command:'/randomtp'><aqua><bold>/randomtp</bold></aqua></click> <dark_gray>—</dark_gray> <white>random safe teleport"),
                String.join("\n",
                    "<bold><aqua>Communication</aqua></bold>",
                    "  <gray>•</gray> <click:suggest_command:'/msg '><aqua><bold>/msg <player></bold></aqua></click> <dark_gray>—</dark_gray> <white>private message",
                    "  <gray>•</gray> <click:suggest_command:'/r '><aqua><bold>/r <message></bold></aqua></click> <dark_gray>—</dark_gray> <white>reply to last message",
                    "  <gray>•</gray> <click:suggest_command:'/ignore '><aqua><bold>/ignore <player></bold></aqua></click> <dark_gray>—</dark_gray> <white>silence a player",
                    "  <gray>•</gray> <click:run_command:'/msgtoggle'><aqua><bold>/msgtoggle</bold></aqua></click> <dark_gray>—</dark_gray> <white>toggle incoming DMs",
                    "  <gray>•</gray> <click:run_command:'/mail read'><aqua><bold>/mail send|read|clear</bold></aqua></click> <dark_gray>—</dark_gray> <white>mail system",
                    "  <gray>•</gray> <click:run_command:'/afk'><aqua><bold>/afk</bold></aqua></click> <dark_gray>—</dark_gray> <white>toggle AFK status"),
                String.join("\n",
                    "<bold><aqua>Inventory & Utility</aqua></bold>",
                    "  <gray>•</gray> <click:run_command:'/kits'><aqua><bold>/kit <name></bold></aqua></click> <dark_gray>—</dark_gray> <white>claim a kit",
                    "  <gray>•</gray> <click:run_command:'/coords'><aqua><bold>/coords</bold></aqua></click> <dark_gray>—</dark_gray> <white>show your coordinates",
                    "  <gray>•</gray> <click:run_command:'/ping'><aqua><bold>/ping</bold></aqua></click> <dark_gray>—</dark_gray> <white>your latency",
                    "  <gray>•</gray> <click:run_command:'/uptime'><aqua><bold>/uptime</bold></aqua></click> <dark_gray>—</dark_gray> <white>server uptime",
                    "  <gray>•</gray> <click:suggest_command:'/near'><aqua><bold>/near [radius]</bold></aqua></click> <dark_gray>—</dark_gray> <white>nearby players")
        ));

        // Same header/footer/pages shape as the player section, so one renderer handles both and
        // only the admin flag passed to render picks between them; the listener always passes
        // false, so this section is reached only through callers that pass true.
        Map<String, Object> admin = new LinkedHashMap<>();
        admin.put("header", List.of(DIVIDER,
                "<bold><gradient:#ff5555:#ff8080:#ffaaaa>             Admin Help</gradient></bold> <gray>(page %page%/%pages%)", ""));
        // The link points at /cmds help instead of /help, because a typed /help is caught by the
        // listener and shown the player section. With five admin pages, page 5 links to itself.
        admin.put("footer", List.of("",
                "<gray>Use <click:run_command:'/cmds help %next_page%'><red><bold>/cmds help %next_page%</bold></red></click> for more",
                DIVIDER));
        // Five pages; most entries carry no click tag, so they render as plain styled text and
        // clicking them does nothing.
        admin.put("pages", List.of(
                String.join("\n",
                    "<bold><red>Plugin Management</red></bold>",
                    "  <gray>•</gray> <click:run_command:'/cmds reload'><red><bold>/cmds reload</bold></red></click> <dark_gray>—</dark_gray> <white>reload config + modules",
                    "  <gray>•</gray> <click:run_command:'/cmds modules'><red><bold>/cmds modules</bold></red></click> <dark_gray>—</dark_gray> <white>module status",
                    "  <gray>•</gray> <red><bold>/cmds enable|disable <module></bold></red> <dark_gray>—</dark_gray> <white>hot-toggle modules",
                    "  <gray>•</gray> <click:run_command:'/cmds version'><red><bold>/cmds version</bold></red></click> <dark_gray>—</dark_gray> <white>version + integrations",
                    "  <gray>•</gray> <click:run_command:'/info'><red><bold>/info</bold></red></click> <dark_gray>—</dark_gray> <white>server diagnostics"),
                String.join("\n",
                    "<bold><red>Moderation</red></bold>",
                    "  <gray>•</gray> <red><bold>/mute <player> <duration> [reason]</bold></red> <dark_gray>—</dark_gray> <white>mute (blocks chat + DMs)",
                    "  <gray>•</gray> <red><bold>/jail <player> <duration> [jail]</bold></red> <dark_gray>—</dark_gray> <white>jail (blocks teleport)",
                    "  <gray>•</gray> <red><bold>/kick <player> [reason]</bold></red> <dark_gray>—</dark_gray> <white>kick a player",
                    "  <gray>•</gray> <red><bold>/ban <player> [reason]</bold></red> <dark_gray>—</dark_gray> <white>permanent ban",
                    "  <gray>•</gray> <red><bold>/tempban <player> <duration></bold></red> <dark_gray>—</dark_gray> <white>temporary ban",
                    "  <gray>•</gray> <red><bold>/unban <player></bold></red> <dark_gray>—</dark_gray> <white>pardon",
                    "  <gray>•</gray> <red><bold>/banhistory <player></bold></red> <dark_gray>—</dark_gray> <white>show ban entry"),
                String.join("\n",
                    "<bold><red>Player Management</red></bold>",
                    "  <gray>•</gray> <red><bold>/whois <player></bold></red> <dark_gray>—</dark_gray> <white>full player dump",
                    "  <gray>•</gray> <red><bold>/heal /feed /fly /god [player]</bold></red> <dark_gray>—</dark_gray> <white>player state",
                    "  <gray>•</gray> <red><bold>/gmc /gms /gma /gmsp [player]</bold></red> <dark_gray>—</dark_gray> <white>gamemode",
                    "  <gray>•</gray> <red><bold>/vanish [player]</bold></red> <dark_gray>—</dark_gray> <white>toggle vanish",
                    "  <gray>•</gray> <red><bold>/freeze /unfreeze <player></bold></red> <dark_gray>—</dark_gray> <white>movement freeze",
                    "  <gray>•</gray> <red><bold>/sudo <player> <command></bold></red> <dark_gray>—</dark_gray> <white>force-run a command",
                    "  <gray>•</gray> <red><bold>/socialspy</bold></red> <dark_gray>—</dark_gray> <white>see all DMs"),
                String.join("\n",
                    "<bold><red>World</red></bold>",
                    "  <gray>•</gray> <red><bold>/world <name></bold></red> <dark_gray>—</dark_gray> <white>teleport to world",
                    "  <gray>•</gray> <red><bold>/time <set|add> <value></bold></red> <dark_gray>—</dark_gray> <white>set/add time",
                    "  <gray>•</gray> <red><bold>/weather <clear|rain|thunder></bold></red> <dark_gray>—</dark_gray> <white>set weather",
                    "  <gray>•</gray> <red><bold>/pweather /ptime [player]</bold></red> <dark_gray>—</dark_gray> <white>per-player overrides",
                    "  <gray>•</gray> <red><bold>/setspawn /setwarp <name></bold></red> <dark_gray>—</dark_gray> <white>create teleport points",
                    "  <gray>•</gray> <red><bold>/clearchat</bold></red> <dark_gray>—</dark_gray> <white>wipe chat for everyone"),
                String.join("\n",
                    "<bold><red>Inventory & Items</red></bold>",
                    "  <gray>•</gray> <red><bold>/i <item> [amount]</bold></red> <dark_gray>—</dark_gray> <white>spawn an item",
                    "  <gray>•</gray> <red><bold>/give <player> <item> [amount]</bold></red> <dark_gray>—</dark_gray> <white>give an item",
                    "  <gray>•</gray> <red><bold>/enchant <enchantment> [level]</bold></red> <dark_gray>—</dark_gray> <white>enchant held item",
                    "  <gray>•</gray> <red><bold>/skull <player></bold></red> <dark_gray>—</dark_gray> <white>player head",
                    "  <gray>•</gray> <red><bold>/firework [count]</bold></red> <dark_gray>—</dark_gray> <white>celebration fireworks",
                    "  <gray>•</gray> <red><bold>/burn /lightning /me</bold></red> <dark_gray>—</dark_gray> <white>flair commands")
        ));

        // The renderer looks up "pages", "header" and "footer" beneath these two keys, so renaming
        // either key without changing the section strings in HelpRenderer leaves that menu empty.
        m.put("player", player);
        m.put("admin", admin);
        return m;
    }

    @Override
    public Map<String, String> langDefaults() {
        // Key read back as "help.none_configured" by the renderer whenever a section's pages list
        // is missing or empty, in which case no header or footer is sent either.
        Map<String, String> m = new LinkedHashMap<>();
        m.put("none_configured", "<gray>No help is configured.");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // A single renderer instance serves both entry points; it keeps only the plugin reference
        // and reads the config on every render, so it holds no state that could fall out of step
        // between them.
        HelpRenderer renderer = new HelpRenderer(ctx.plugin());
        // The command is registered whether or not the override flag is set; only the listener
        // depends on it.
        ctx.registerCommand("help", new HelpCommand(ctx.plugin(), renderer, false));
        // Defaulting to true here matches the default in configDefaults, so a missing key still
        // enables the override. The flag is checked only at enable time, so changing it takes
        // effect after the module is enabled again.
        if (ctx.plugin().getConfig().getBoolean("modules.help.override_vanilla", true)) {
            ctx.registerListener(new HelpOverrideListener(ctx.plugin(), renderer));
        }
    }

    /** Dark gray strikethrough divider line. */
    private static final String DIVIDER =
            "<dark_gray><strikethrough>                                          ";
}
