/*
 * Handles /chatcolor for players: it lists the styles from modules.chat.permission_styles with
 * clickable names and rendered previews, saves a chosen style name to the player's data, or clears
 * it. It writes chat_style and chat_style_auto_off, which ChatFormatter reads on each chat message
 * to pick a style. Tab completion offers the same permitted names.
 */
package com.welrirex.commandsplus.module.chat;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatColorCommand implements CommandExecutor, TabCompleter {
    private final CommandsPlusPlugin plugin;
    private final MiniMessage mm = MiniMessage.miniMessage();

    public ChatColorCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Styles are stored per player UUID, so the console is refused.
        if (!(sender instanceof Player p)) {
            plugin.lang().send(sender, "core.players_only");
            return true;
        }
        if (args.length == 0 || args[0].equalsIgnoreCase("list")) {
            sendStyleList(p);
            return true;
        }
        // Also sets chat_style_auto_off, so ChatFormatter stops auto-picking the first permitted
        // style and the player keeps plain message colors.
        if (args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("off") || args[0].equalsIgnoreCase("clear")) {
            YamlConfiguration data = plugin.playerData().get(p.getUniqueId());
            data.set("chat_style", null);
            data.set("chat_style_auto_off", true);
            // Saves at once so the choice is persisted.
            plugin.playerData().save(p.getUniqueId());
            plugin.lang().send(p, "chat.style_reset");
            return true;
        }
        String requested = args[0].toLowerCase();
        List<Map<?, ?>> styles = plugin.getConfig().getMapList("modules.chat.permission_styles");
        // Names match ignoring case; with duplicate names, the first entry in the list wins.
        for (Map<?, ?> s : styles) {
            String name = String.valueOf(s.get("name"));
            if (!name.equalsIgnoreCase(requested)) continue;
            String perm = (String) s.get("permission");
            // An entry with no permission key can be chosen by anyone.
            if (perm != null && !p.hasPermission(perm)) {
                plugin.lang().send(p, "chat.style_no_perm");
                return true;
            }
            YamlConfiguration data = plugin.playerData().get(p.getUniqueId());
            // Stores the name as written in the config rather than as typed, because ChatFormatter
            // compares the saved name case-sensitively.
            data.set("chat_style", name);
            // Clears any earlier opt-out from reset.
            data.set("chat_style_auto_off", false);
            plugin.playerData().save(p.getUniqueId());
            plugin.lang().send(p, "chat.style_set", "style", name);
            return true;
        }
        plugin.lang().send(p, "chat.style_unknown");
        return true;
    }

    private void sendStyleList(Player p) {
        plugin.lang().send(p, "chat.style_list_header");
        List<Map<?, ?>> styles = plugin.getConfig().getMapList("modules.chat.permission_styles");
        // Becomes true once any listed style is usable, which decides whether the no-access line
        // is sent.
        boolean any = false;
        for (Map<?, ?> s : styles) {
            String name = String.valueOf(s.get("name"));
            String perm = (String) s.get("permission");
            String tmpl = (String) s.get("style");
            // Entries without a template are neither shown nor counted.
            if (tmpl == null) continue;
            boolean has = perm == null || p.hasPermission(perm);
            String marker = has ? "<green>✔</green>" : "<dark_gray>✘</dark_gray>";
            // Templates may use %message% or <message>; both end up as the MiniMessage tag filled
            // below, just as ChatFormatter does for real chat.
            String mmReady = tmpl.replace("%message%", "<message>");
            Component preview = mm.deserialize(mmReady, Placeholder.unparsed("message", "  Sample text  "));
            // Left-aligns the name in 14 characters so the previews roughly line up; longer names
            // are not cut.
            String paddedName = String.format("%-14s", name);
            // Clicking the name runs /chatcolor with it, the same path as typing it.
            Component line = Text.parse(
                    "  " + marker + " <click:run_command:'/chatcolor " + name + "'>"
                    + "<hover:show_text:'<gray>Click to apply <yellow>" + name + "'>"
                    + "<aqua>" + paddedName + "</aqua></hover></click> "
            );
            line = line.append(preview);
            p.sendMessage(line);
            if (has) any = true;
        }
        // The footer is always sent; the no-access line is sent only when no listed style is
        // usable.
        if (!any) plugin.lang().send(p, "chat.style_list_no_access");
        plugin.lang().send(p, "chat.style_list_footer");
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Only the first argument completes: list, reset and permitted style names, filtered by
        // the typed prefix, ignoring case.
        if (args.length == 1) {
            String s = args[0].toLowerCase();
            List<String> options = new ArrayList<>();
            // Only list and reset are offered, although off and clear are accepted too.
            options.add("list");
            options.add("reset");
            for (Map<?, ?> entry : plugin.getConfig().getMapList("modules.chat.permission_styles")) {
                String name = String.valueOf(entry.get("name"));
                String perm = (String) entry.get("permission");
                if (perm != null && !sender.hasPermission(perm)) continue;
                options.add(name);
            }
            // Typing "so" leaves only names starting with "so", such as solid_red.
            options.removeIf(o -> !o.toLowerCase().startsWith(s));
            return options;
        }
        return Collections.emptyList();
    }
}
