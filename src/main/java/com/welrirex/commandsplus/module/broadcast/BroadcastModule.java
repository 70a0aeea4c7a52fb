/*
 * Sends configured or typed broadcast lines to the whole server, each with the plugin prefix,
 * token replacement, and optional hover and click. onEnable stores the plugin, registers the
 * command and the command-preprocess listener, and may start a repeating task that calls
 * broadcastAll; onDisable cancels that task. broadcastAll and broadcastConfigured re-read
 * modules.broadcast.messages on every call, so edits to the list apply on the next send. Both end
 * in broadcastLines, which does the rendering.
 */
package com.welrirex.commandsplus.module.broadcast;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;
import com.welrirex.commandsplus.util.Text;

import io.papermc.paper.threadedregions.scheduler.ScheduledTask;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.Bukkit;

/**
 * /broadcast {@code <message>} or /broadcast {@code <number>} (preconfigured). Preconfigured
 * entries may carry a hover tooltip and a click URL; {@code %discord%} and {@code %discord_label%}
 * are replaced from the support settings.
 *
 * <p>Optional interval-based auto-broadcaster: sends every preconfigured message on a tick
 * timer. Off by default; enable with {@code modules.broadcast.auto_enabled}.
 */
public final class BroadcastModule implements com.welrirex.commandsplus.core.Module {

    /**
     * Set only in onEnable; every other method uses it, so none may run before enabling.
     */
    private CommandsPlusPlugin plugin;
    /**
     * Non-null only while the auto-broadcaster is running.
     */
    private ScheduledTask scheduledTask;

    @Override public String name() { return "broadcast"; }

    @Override
    public Map<String, Object> configDefaults() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("auto_enabled", false);
        // Seconds between auto runs; onEnable multiplies this by 20 to get ticks, so 600 gives
        // 12000 ticks.
        m.put("interval", 600);
        Map<String, Object> b1 = new LinkedHashMap<>();
        b1.put("lines", List.of("<bold><gradient:#00ffd5:#a855f7>Reminder:</gradient></bold> <white>read the rules with <click:run_command:'/rules'><aqua><bold>/rules</bold></aqua></click>"));
        b1.put("tooltip", "<gray>Click to view server rules");
        Map<String, Object> b2 = new LinkedHashMap<>();
        b2.put("lines", List.of("<bold><gradient:#5865f2:#a855f7>Discord:</gradient></bold> <white>join the community at <aqua>%discord_label%"));
        b2.put("tooltip", "<gray>Click to join the Discord");
        // Resolved from support.discord_invite at send time; if that setting is empty, the line
        // gets no click event.
        b2.put("url", "%discord%");
        Map<String, Object> b3 = new LinkedHashMap<>();
        b3.put("lines", List.of("<bold><gradient:#ffaa00:#ff5555>Tip:</gradient></bold> <white>type <click:run_command:'/help'><aqua><bold>/help</bold></aqua></click> to see every command available to you"));
        b3.put("tooltip", "<gray>Click to open the help menu");
        m.put("messages", List.of(b1, b2, b3));
        return m;
    }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        // BroadcastCommand sends these as broadcast.usage, broadcast.preconfigured_header and
        // broadcast.invalid_index.
        m.put("usage", "<red>Usage: /broadcast <message...> or /broadcast <number>");
        m.put("preconfigured_header", "<gray>Preconfigured broadcasts:");
        m.put("invalid_index", "<red>Invalid broadcast number.");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        this.plugin = ctx.plugin();
        ctx.registerCommand("broadcast", new BroadcastCommand(this));
        ctx.registerListener(new BroadcastOverrideListener(this));

        if (plugin.getConfig().getBoolean("modules.broadcast.auto_enabled", false)) {
            // Clamped to at least one second, so 0 or a negative value runs every 20 ticks.
            long interval = Math.max(1, plugin.getConfig().getLong("modules.broadcast.interval", 600));
            // The first run waits one full interval, the same as the period.
            scheduledTask = Bukkit.getGlobalRegionScheduler().runAtFixedRate(plugin, t -> broadcastAll(), interval * 20, interval * 20);
        }
    }

    @Override
    public void onDisable() {
        if (scheduledTask != null) {
            // Any error from cancel is swallowed, and clearing the field makes a repeated
            // onDisable do nothing.
            try { scheduledTask.cancel(); } catch (Throwable ignored) {}
            scheduledTask = null;
        }
    }

    public CommandsPlusPlugin plugin() { return plugin; }

    public void broadcastAll() {
        List<Map<?, ?>> list = plugin.getConfig().getMapList("modules.broadcast.messages");
        for (int i = 0; i < list.size(); i++) broadcastConfigured(i);
    }

    public boolean broadcastConfigured(int index) {
        List<Map<?, ?>> list = plugin.getConfig().getMapList("modules.broadcast.messages");
        // Returns false for an index outside the list, which BroadcastCommand reports as invalid.
        if (index < 0 || index >= list.size()) return false;

        Map<?, ?> map = list.get(index);
        Object rawLines = map.get("lines");
        // A missing or non-list "lines" sends nothing; a non-string tooltip or url means no hover
        // or no click.
        List<String> lines = rawLines instanceof List<?> ? (List<String>) rawLines : Collections.emptyList();
        String tooltip = map.get("tooltip") instanceof String t ? t : "";
        String url = map.get("url") instanceof String u ? u : null;
        broadcastLines(lines, tooltip, url);
        return true;
    }

    public void broadcastLines(List<String> lines, String tooltip, String url) {
        String discord = plugin.getConfig().getString("support.discord_invite", "");
        // The label falls back to the invite itself when it is unset.
        String discordLabel = plugin.getConfig().getString("support.discord_label", discord);

        // The tooltip is parsed once, and the same hover goes on every line.
        Component tooltipComponent = (tooltip != null && !tooltip.isBlank())
                ? Text.parse(applyTokens(tooltip, discord, discordLabel))
                : null;
        String resolvedUrl = url == null ? null : applyTokens(url, discord, discordLabel);

        for (String raw : lines) {
            Component line = plugin.prefixComponent().append(Text.parse(applyTokens(raw, discord, discordLabel)));
            if (tooltipComponent != null) line = line.hoverEvent(HoverEvent.showText(tooltipComponent));
            // Checked after token replacement, so a url of "%discord%" with an empty invite adds
            // no click.
            if (resolvedUrl != null && !resolvedUrl.isBlank()) line = line.clickEvent(ClickEvent.openUrl(resolvedUrl));
            // Each line goes out as its own server-wide message.
            Bukkit.broadcast(line);
        }
    }

    private static String applyTokens(String s, String discord, String discordLabel) {
        if (s == null) return "";
        // Replacing %discord% first leaves %discord_label% intact, because in that token "discord"
        // is followed by "_", not "%".
        return s.replace("%discord%", discord == null ? "" : discord)
                .replace("%discord_label%", discordLabel == null ? "" : discordLabel);
    }
}
