/*
 * Once per enable, checks on an async scheduler thread whether a configured URL reports a version
 * other than the running one, and remembers that version for players who join later. onEnable
 * registers the join listener and starts the check only when a URL is set. check writes the shared
 * latest field from the async thread, and onJoin reads it on each join to notify players who hold
 * the permission.
 */
package com.welrirex.commandsplus.module.update;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.ModuleContext;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Fetches modules.update.url off the main thread; its body is the newest version. When that
 * differs from the running version, staff with commandsplus.update.notify are told on join.
 */
public final class UpdateModule implements com.welrirex.commandsplus.core.Module, Listener {
    private CommandsPlusPlugin plugin;
    /** Set from the async check, read on join; null while no newer version is known. */
    private volatile String latest;

    @Override public String name() { return "update"; }

    @Override
    public Map<String, Object> configDefaults() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", "");
        return m;
    }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("available", "&eCommandsPlus &f%latest% &eis available (running &f%current%&e).");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        this.plugin = ctx.plugin();
        // Cleared on each enable, so a version found before a re-enable is announced only if a new
        // check finds it again.
        latest = null;
        // The listener is registered even when no URL is set; onJoin then sends nothing, because
        // latest stays null.
        ctx.registerListener(this);
        String url = plugin.getConfig().getString("modules.update.url", "");
        if (url.isBlank()) {
            plugin.getLogger().info("[update] No update url set; skipping the update check.");
            return;
        }
        Bukkit.getAsyncScheduler().runNow(plugin, t -> check(url));
    }

    private void check(String url) {
        String current = plugin.getDescription().getVersion();
        try {
            HttpResponse<String> res = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
            // Any status other than 200 becomes an exception, so it is logged by the same catch as
            // network errors.
            if (res.statusCode() != 200) throw new IllegalStateException("HTTP " + res.statusCode());
            String body = res.body().trim();
            // The trimmed body is compared to the running version as plain text. An equal string
            // ends the check and leaves latest null.
            if (body.equals(current)) return;
            latest = body;
            plugin.getLogger().warning("[update] A new version is available: " + body + " (running " + current + ")");
        } catch (Exception e) {
            plugin.getLogger().warning("[update] Update check failed: " + e);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (latest != null && event.getPlayer().hasPermission("commandsplus.update.notify")) {
            plugin.lang().send(event.getPlayer(), "update.available",
                    "latest", latest, "current", plugin.getDescription().getVersion());
        }
    }
}
