/*
 * Runs /broadcast: with no arguments it shows usage and a numbered preview of each configured
 * message, with one all-digit argument it sends that configured message through BroadcastModule,
 * and otherwise it broadcasts the typed text. Previews and numbered sends both read
 * modules.broadcast.messages, so the numbers shown match what the module selects.
 */
package com.welrirex.commandsplus.module.broadcast;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Text;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public final class BroadcastCommand implements CommandExecutor {
    private final BroadcastModule module;
    private final CommandsPlusPlugin plugin;

    public BroadcastCommand(BroadcastModule module) {
        this.module = module;
        this.plugin = module.plugin();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0) {
            plugin.lang().send(sender, "broadcast.usage");
            List<Map<?, ?>> list = plugin.getConfig().getMapList("modules.broadcast.messages");
            if (!list.isEmpty()) {
                plugin.lang().send(sender, "broadcast.preconfigured_header");
                for (int i = 0; i < list.size(); i++) {
                    Object lines = list.get(i).get("lines");
                    // An entry whose "lines" is missing or not a list previews as an empty string.
                    List<String> l = lines instanceof List<?> ? (List<String>) lines : Collections.emptyList();
                    String preview = l.isEmpty() ? "" : l.get(0);
                    sender.sendMessage(plugin.prefix() + "§b" + (i + 1) + "§7: " + Text.color(preview));
                }
            }
            return true;
        }
        // Only plain digits take this path; "-1" or "2a" fall through and are broadcast as text.
        if (args.length == 1 && args[0].matches("\\d+")) {
            // A number past the int range selects nothing, like any other missing index.
            int index;
            // Numbers are 1-based: "3" becomes index 2, while "0" becomes -1, which the module
            // rejects.
            try { index = Integer.parseInt(args[0]) - 1; } catch (NumberFormatException e) { index = -1; }
            if (!module.broadcastConfigured(index)) plugin.lang().send(sender, "broadcast.invalid_index");
            return true;
        }
        String msg = String.join(" ", args);
        // Pipes split the text into separate lines: "Hi | all" gives "Hi" and "all".
        List<String> lines = Arrays.stream(msg.split("\\|")).map(String::trim).toList();
        // An empty tooltip and a null URL mean no hover or click.
        module.broadcastLines(lines, "", null);
        return true;
    }
}
