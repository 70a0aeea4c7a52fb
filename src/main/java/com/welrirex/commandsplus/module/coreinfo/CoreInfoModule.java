/*
 * Supplies the config defaults for a set of informational chat commands and registers their
 * executors when the module is enabled. configDefaults builds a nested map with one entry per key,
 * each holding lines, a tooltip and, for link-style keys, a url. onEnable binds players and list
 * to PlayersCommand and binds every other key in BUILT_IN to an InfoCommand, but only where that
 * key's lines entry is present in the loaded config. InfoCommand reads the same entries each time
 * it runs, so edits to lines, tooltip or url need no re-registration, while whether a key is
 * registered at all is decided once, in onEnable.
 */
package com.welrirex.commandsplus.module.coreinfo;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Clickable informational commands — store, discord, website, vote, rules,
 * MOTD, and a player listing. Each is configurable: its lines, an optional
 * hover tooltip, and an optional URL that opens when clicked (or a command
 * under {@code run} that is executed when clicked).
 *
 * <p>Only the built-in keys are registered, and only when their
 * {@code modules.coreinfo.commands.<key>.lines} entry exists in config.
 * % placeholders: {@code %player%}, {@code %online%}, {@code %max%},
 * {@code %uptime%}, {@code %uptime_readable%}, {@code %players%}, plus
 * {@code %x%/%y%/%z%/%ping%} for the commanding player.
 */
public final class CoreInfoModule implements com.welrirex.commandsplus.core.Module {

    /**
     * Keys handled by this module, in registration order; each is both the command name and the
     * config key under commands. players is listed here but is bound to PlayersCommand instead of
     * InfoCommand.
     */
    private static final List<String> BUILT_IN = List.of(
            "store", "discord", "website", "vote", "rules", "motd",
            "coords", "players", "ping", "uptime", "map", "ip", "donate"
    );

    @Override
    public String name() {
        return "coreinfo";
    }

    @Override
    public Map<String, Object> configDefaults() {
        // root holds only the commands section, and LinkedHashMap keeps the entries in the order
        // they are put below.
        Map<String, Object> root = new LinkedHashMap<>();
        Map<String, Object> commands = new LinkedHashMap<>();
        // Link-style entries carry a url, which InfoCommand attaches as a click-to-open action on
        // every line; text-style entries leave it out, so their lines get only the hover text.
        commands.put("store", linkCmd(List.of(
                "&fSupport the server and unlock perks!",
                "&7Store: &b<your-server>/store"
        ), "&eClick to visit the store", "https://example.com/store"));
        commands.put("discord", linkCmd(List.of(
                "&fJoin our community on Discord!",
                "&7Invite: &9<your-discord-invite>"
        ), "&eClick to join Discord", "https://discord.gg/EXAMPLE"));
        commands.put("website", linkCmd(List.of(
                "&7Visit our website for more info.",
                "&7&l<your-server>"
        ), "&eOpen website", "https://example.com"));
        commands.put("vote", linkCmd(List.of(
                "&fVote for the server and earn rewards!",
                "&7Vote: &b<your-server>/vote"
        ), "&eClick to vote", "https://example.com/vote"));
        commands.put("rules", textCmd(List.of(
                "&c&lSERVER RULES",
                "&71. Be respectful in chat.",
                "&72. No exploits, hacks, or duping.",
                "&73. No griefing, doxing, or harassment.",
                "&7Edit these in messages.yml or config.yml."
        ), "&eFull rules"));
        commands.put("motd", textCmd(List.of(
                "&b&lWelcome!", "&fEdit this MOTD in config.yml."
        ), "&eMessage of the day"));
        // The %x%, %y%, %z% and %ping% placeholders are only filled in when a player runs the
        // command; from the console they are sent as written.
        commands.put("coords", textCmd(List.of(
                "&aYour location:", "&eX: &f%x% &eY: &f%y% &eZ: &f%z%"
        ), "&eYour current coordinates"));
        // players is bound to PlayersCommand in onEnable, which formats its own output rather than
        // reading these lines.
        commands.put("players", textCmd(List.of(
                "&a&lOnline: &f%online%&a/&f%max%", "&7%players%"
        ), "&eOnline players"));
        commands.put("ping", textCmd(List.of(
                "&7Your ping is &a%ping%&7ms"
        ), "&eYour latency"));
        commands.put("uptime", textCmd(List.of(
                "&7Server uptime: &a%uptime_readable%"
        ), "&eHow long the server has been running"));
        commands.put("map", linkCmd(List.of(
                "&7View the live map:", "&b&l<your-server>/map"
        ), "&eOpen the map", "https://example.com/map"));
        commands.put("ip", textCmd(List.of(
                "&7Server IP: &b<your-server>"
        ), "&eThe server's address"));
        commands.put("donate", linkCmd(List.of(
                "&fSupport the server!",
                "&b&l<your-server>/donate"
        ), "&eClick to donate", "https://example.com/donate"));
        root.put("commands", commands);
        return root;
    }

    /**
     * Builds one clickable entry; the three keys match the names InfoCommand reads back under
     * modules.coreinfo.commands.<key>.
     */
    private static Map<String, Object> linkCmd(List<String> lines, String tooltip, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lines", lines);
        m.put("tooltip", tooltip);
        m.put("url", url);
        return m;
    }

    /**
     * Same shape as linkCmd without a url key; InfoCommand then finds no url and uses a run
     * command if one is configured, otherwise adds no click action.
     */
    private static Map<String, Object> textCmd(List<String> lines, String tooltip) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lines", lines);
        m.put("tooltip", tooltip);
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // players and list each get their own PlayersCommand and are registered unconditionally,
        // with no config check.
        ctx.registerCommand("players", new PlayersCommand(ctx.plugin()));
        ctx.registerCommand("list", new PlayersCommand(ctx.plugin()));
        for (String name : BUILT_IN) {
            if (name.equals("players")) continue; // already registered above
            // Gives modules.coreinfo.commands.<key>.lines, the same prefix InfoCommand reads; for
            // example the key vote yields modules.coreinfo.commands.vote.lines.
            String basePath = "modules." + name() + ".commands." + name + ".lines";
            // A key whose lines entry has been removed from config is not registered at all,
            // rather than being registered with nothing to print.
            if (ctx.plugin().getConfig().get(basePath) == null) continue;
            ctx.registerCommand(name, new InfoCommand(ctx.plugin(), name));
        }
    }
}
