/*
 * Answers /info with five prefixed lines: plugin and server version, players and uptime, JVM
 * memory, module counts, and whether Vault and LuckPerms are found. Each line is an "admin."
 * message from Lang, filled in from live values at the moment the command runs.
 */
package com.welrirex.commandsplus.module.admin;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.TimeUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/** Handles /info. */
public final class ServerInfoCommand implements CommandExecutor {
    /**
     * Bytes in one mebibyte; the memory figures are divided by it and truncated.
     */
    private static final long MB = 1024L * 1024L;
    private final CommandsPlusPlugin plugin;

    public ServerInfoCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        Runtime rt = Runtime.getRuntime();
        plugin.lang().send(sender, "admin.info_version", "version", plugin.getDescription().getVersion(),
                "server", Bukkit.getName(), "server_version", Bukkit.getVersion());
        plugin.lang().send(sender, "admin.info_players", "online", Bukkit.getOnlinePlayers().size(),
                "max", Bukkit.getMaxPlayers(), "uptime", TimeUtil.formatHms(plugin.uptimeSeconds()));
        // Used memory is allocated minus free heap, so 2048 MiB total with 512 MiB free shows
        // 1536. The max figure is the JVM's heap limit, not the amount allocated so far.
        plugin.lang().send(sender, "admin.info_memory", "used", (rt.totalMemory() - rt.freeMemory()) / MB, "max", rt.maxMemory() / MB);
        plugin.lang().send(sender, "admin.info_modules", "enabled", plugin.registry().enabledCount(),
                "total", plugin.registry().all().size());
        // The hooks are checked on each run, so a provider registered after startup shows as
        // "yes".
        plugin.lang().send(sender, "admin.info_hooks", "vault", plugin.vault().isEnabled() ? "yes" : "no",
                "luckperms", plugin.luckperms().isEnabled() ? "yes" : "no");
        return true;
    }
}
