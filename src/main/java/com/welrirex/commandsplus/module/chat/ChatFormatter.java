package com.welrirex.commandsplus.module.chat;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Text;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * Decorates player chat with the LuckPerms prefix + suffix, rendered with MiniMessage.
 * The message body is built as a component (style / MiniMessage / legacy / default color)
 * before it is injected as a placeholder.
 */
public final class ChatFormatter implements Listener {

    private final CommandsPlusPlugin plugin;
    private final MiniMessage mm = MiniMessage.miniMessage();

    public ChatFormatter(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    /**
     * ignoreCancelled skips chats already cancelled by earlier handlers.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onChat(AsyncChatEvent event) {
        Player player = event.getPlayer();

        // The renderer runs once per viewer, so config, permissions and player data are re-read
        // for every recipient.
        event.renderer((source, sourceDisplayName, originalMessage, viewer) -> {
            // Reducing to plain text drops any formatting already on the message, so only the
            // rules below style the body.
            String plainText = PlainTextComponentSerializer.plainText().serialize(originalMessage);
            Component messageComponent = buildMessageComponent(player, plainText);
            Component prefix = resolvePrefix(player);
            Component suffix = resolveSuffix(player);
            Component displayName = plugin.getConfig().getBoolean("modules.chat.use_displayname", true)
                    ? sourceDisplayName
                    : Component.text(player.getName());

            String format = plugin.getConfig().getString("modules.chat.format",
                    "<prefix><white><displayname></white><suffix> <dark_gray>»</dark_gray> <message>");
            // %player% and %world% are substituted as text before parsing. The body goes in
            // through a placeholder so player text is never read as format.
            String preformatted = format
                    .replace("%player%", player.getName())
                    .replace("%world%", player.getWorld().getName());

            // The format may use <prefix>, <suffix>, <displayname>, <name> and <message>.
            return mm.deserialize(preformatted,
                    Placeholder.component("prefix", prefix),
                    Placeholder.component("suffix", suffix),
                    Placeholder.component("displayname", displayName),
                    Placeholder.component("name", Component.text(player.getName())),
                    Placeholder.component("message", messageComponent));
        });
    }

    /**
     * Builds the message body. Priority:
     *  1. Saved style if the player still has the permission, or it needs none.
     *  2. Otherwise the first permitted style (unless they opted out via /chatcolor reset).
     *  3. Otherwise no style — fall back to MiniMessage / legacy code parsing / default color.
     */
    private Component buildMessageComponent(Player player, String plainText) {
        String styleTemplate = resolveStyleTemplate(player);
        if (styleTemplate != null) {
            // Unparsed, so tags typed by the player show literally inside the style.
            String mmReady = styleTemplate.replace("%message%", "<message>");
            return mm.deserialize(mmReady, Placeholder.unparsed("message", plainText));
        }
        if (plugin.getConfig().getBoolean("modules.chat.parse_player_minimessage", false)
                && player.hasPermission("commandsplus.chat.minimessage")) {
            // Malformed markup falls through to legacy or default handling.
            try { return mm.deserialize(plainText); } catch (Throwable ignored) { /* malformed — fall through */ }
        }
        if (plugin.getConfig().getBoolean("modules.chat.parse_player_legacy_codes", true)
                && player.hasPermission("commandsplus.chat.color")) {
            // Ampersand codes, so "&cHi" renders "Hi" in red.
            return LegacyComponentSerializer.legacyAmpersand().deserialize(plainText);
        }
        String defaultColor = plugin.getConfig().getString("modules.chat.default_message_color", "<gray>");
        // The default color is markup prepended to the template, and the body stays unparsed.
        return mm.deserialize(defaultColor + "<message>", Placeholder.unparsed("message", plainText));
    }

    /** Picks the active style template for a player, or null if none. */
    private String resolveStyleTemplate(Player player) {
        String saved = plugin.playerData().get(player.getUniqueId()).getString("chat_style", null);
        List<Map<?, ?>> styles = plugin.getConfig().getMapList("modules.chat.permission_styles");

        if (saved != null) {
            for (Map<?, ?> s : styles) {
                String name = String.valueOf(s.get("name"));
                if (saved.equals(name)) {
                    String perm = (String) s.get("permission");
                    // A saved style applies only while its entry exists and the player holds its
                    // permission, if it has one. Otherwise the auto-pick below decides.
                    if (perm == null || player.hasPermission(perm)) return (String) s.get("style");
                    break;
                }
            }
        }

        // Auto-pick: first style in list that the player qualifies for.
        for (Map<?, ?> s : styles) {
            String perm = (String) s.get("permission");
            if (perm != null && player.hasPermission(perm)) {
                // The opt-out flag blocks only auto-pick; a valid saved style above still wins.
                if (plugin.playerData().get(player.getUniqueId()).getBoolean("chat_style_auto_off", false)) return null;
                return (String) s.get("style");
            }
        }
        return null;
    }

    private Component resolvePrefix(Player player) {
        if (!plugin.getConfig().getBoolean("modules.chat.luckperms_prefix", true)) return Component.empty();
        Component prefix = plugin.luckperms().prefixFor(player);
        // With no prefix, no padding is added either.
        if (prefix == Component.empty()) return prefix;
        String pad = plugin.getConfig().getString("modules.chat.prefix_padding", " ");
        // Prefix padding goes after the prefix; suffix padding goes before the suffix.
        return prefix.append(Text.parse(pad));
    }

    private Component resolveSuffix(Player player) {
        if (!plugin.getConfig().getBoolean("modules.chat.luckperms_suffix", true)) return Component.empty();
        Component suffix = plugin.luckperms().suffixFor(player);
        if (suffix == Component.empty()) return suffix;
        String pad = plugin.getConfig().getString("modules.chat.suffix_padding", " ");
        return Text.parse(pad).append(suffix);
    }
}
