/*
 * Sends the configured lines for one key as chat components, each carrying the same optional hover
 * text and click action. onCommand reads the entry from plugin config on every call, passes each
 * line through substitute to fill % placeholders from server and sender state, then parses the
 * result with Text.parse.
 */
package com.welrirex.commandsplus.module.coreinfo;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Text;
import com.welrirex.commandsplus.util.TimeUtil;

import java.util.List;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Generic info command. Registered against each built-in key in
 * {@link CoreInfoModule#BUILT_IN}. Pulls its content from config under
 * {@code modules.coreinfo.commands.<key>}.
 */
public final class InfoCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    /**
     * The config key under modules.coreinfo.commands, fixed when CoreInfoModule registers this
     * executor.
     */
    private final String key;

    public InfoCommand(CommandsPlusPlugin plugin, String key) {
        this.plugin = plugin;
        this.key = key;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        String base = "modules.coreinfo.commands." + key + ".";
        // A missing lines entry gives an empty list here, so nothing is sent but the command still
        // reports success.
        List<String> lines = plugin.getConfig().getStringList(base + "lines");
        String tooltipRaw = plugin.getConfig().getString(base + "tooltip", "");
        String url = plugin.getConfig().getString(base + "url");
        String run = plugin.getConfig().getString(base + "run");

        // A blank or missing tooltip means no hover event; otherwise it is parsed once and reused
        // for every line.
        Component tooltip = tooltipRaw.isBlank() ? null : Text.parse(tooltipRaw);
        for (String raw : lines) {
            String resolved = substitute(raw, sender);
            Component component = Text.parse(resolved);
            if (tooltip != null) component = component.hoverEvent(HoverEvent.showText(tooltip));
            // url wins when both are set; run is only used when url is absent.
            if (url != null) component = component.clickEvent(ClickEvent.openUrl(url));
            else if (run != null) component = component.clickEvent(ClickEvent.runCommand(run));
            sender.sendMessage(component);
        }
        return true;
    }

    private String substitute(String input, CommandSender sender) {
        // Replacement order does not matter here, because %uptime% is not a substring of
        // %uptime_readable%: the latter has an underscore where the former has its closing percent
        // sign.
        String s = input
                .replace("%player%", sender.getName())
                .replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
                .replace("%max%", String.valueOf(Bukkit.getMaxPlayers()))
                .replace("%uptime%", String.valueOf(plugin.uptimeSeconds()))
                .replace("%uptime_readable%", TimeUtil.formatHms(plugin.uptimeSeconds()));
        // Location and ping placeholders exist only for players; console senders see %x% and
        // similar tokens left unchanged.
        if (sender instanceof Player p) {
            Location l = p.getLocation();
            s = s.replace("%x%", String.valueOf(l.getBlockX()))
                 .replace("%y%", String.valueOf(l.getBlockY()))
                 .replace("%z%", String.valueOf(l.getBlockZ()))
                 .replace("%ping%", String.valueOf(p.getPing()));
        }
        // The player list is only built when the line asks for it; names are joined with a comma
        // and a space, e.g. two players give name1, name2.
        if (s.contains("%players%")) {
            String players = Bukkit.getOnlinePlayers().stream()
                    .map(Player::getName)
                    .collect(Collectors.joining(", "));
            s = s.replace("%players%", players);
        }
        return s;
    }
}
