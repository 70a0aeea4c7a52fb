/*
 * Registers the chat formatter listener and the /chatcolor command, and supplies the default
 * settings and messages for the chat module. The defaults cover the chat format, message colors,
 * LuckPerms prefix and suffix options, and a list of permission-gated styles that ChatColorCommand
 * lists and ChatFormatter applies. When EssentialsChat is also loaded, it only logs a warning and
 * still registers everything.
 */
package com.welrirex.commandsplus.module.chat;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;

/**
 * Chat formatting: renders {@code <prefix><displayname><suffix> <message>} with LuckPerms-resolved
 * prefix and suffix preserved as Components. Replaces {@code %player%}/{@code %world%}
 * placeholders eagerly; the message body is supplied as a placeholder component so the raw
 * message text is never re-parsed as format.
 *
 * <p>Message body color comes from a permission style, or from the player's MiniMessage / legacy
 * color codes, falling back to the configured {@code default_message_color}.
 */
public final class ChatModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "chat"; }

    @Override
    public Map<String, Object> configDefaults() {
        Map<String, Object> m = new LinkedHashMap<>();
        // ChatFormatter falls back to this same format when the key is missing. %player% and
        // %world% are replaced as plain text before parsing, while the tags are filled as
        // components.
        m.put("format", "<prefix><white><displayname></white><suffix> <dark_gray>»</dark_gray> <message>");
        // Put before the message only when no style, MiniMessage or legacy parsing applies.
        m.put("default_message_color", "<gray>");
        m.put("use_displayname", true);
        // Needs commandsplus.chat.color; & codes are read with the legacy ampersand serializer.
        m.put("parse_player_legacy_codes", true);
        // Needs commandsplus.chat.minimessage and is tried before legacy codes; a parse error
        // falls through to them.
        m.put("parse_player_minimessage", false);
        m.put("luckperms_prefix", true);
        m.put("luckperms_suffix", true);
        // Appended after the prefix unless prefixFor returned Component.empty(); the suffix
        // padding goes before the suffix under the same rule. Both are parsed with Text.parse.
        m.put("prefix_padding", " ");
        m.put("suffix_padding", " ");

        // Order matters: with no saved style and no opt-out, ChatFormatter uses the first entry
        // the player has permission for, so a player holding fire and solid_red gets fire.
        List<Map<String, Object>> styles = new ArrayList<>();
        // Templates here use <message> directly; ChatColorCommand and ChatFormatter also turn
        // %message% into that tag.
        styles.add(style("rainbow", "commandsplus.chat.style.rainbow",
                "<rainbow><message></rainbow>"));
        styles.add(style("fire", "commandsplus.chat.style.fire",
                "<gradient:#ff5555:#ffaa00:#ffff55><message></gradient>"));
        styles.add(style("ocean", "commandsplus.chat.style.ocean",
                "<gradient:#0088ff:#00ffff><message></gradient>"));
        styles.add(style("aqua_purple", "commandsplus.chat.style.aqua_purple",
                "<gradient:#00ffd5:#a855f7><message></gradient>"));
        styles.add(style("sunset", "commandsplus.chat.style.sunset",
                "<gradient:#ff6ec7:#ffaa00><message></gradient>"));
        styles.add(style("ghost", "commandsplus.chat.style.ghost",
                "<gradient:#ffffff:#88ccff><message></gradient>"));
        styles.add(style("toxic", "commandsplus.chat.style.toxic",
                "<gradient:#39ff14:#00ff88><message></gradient>"));
        styles.add(style("vip_gold", "commandsplus.chat.style.vip_gold",
                "<bold><gradient:#ffd700:#fff8a0><message></gradient></bold>"));
        styles.add(style("mvp_diamond", "commandsplus.chat.style.mvp_diamond",
                "<bold><gradient:#00ffff:#00aaff:#a855f7><message></gradient></bold>"));
        styles.add(style("solid_red", "commandsplus.chat.style.solid_red", "<red><message></red>"));
        styles.add(style("solid_gold", "commandsplus.chat.style.solid_gold", "<gold><message></gold>"));
        styles.add(style("solid_aqua", "commandsplus.chat.style.solid_aqua", "<aqua><message></aqua>"));
        styles.add(style("solid_green", "commandsplus.chat.style.solid_green", "<green><message></green>"));
        m.put("permission_styles", styles);
        return m;
    }

    /**
     * The formatter never auto-picks an entry without a permission key, but restores it once
     * chosen with /chatcolor.
     */
    private static Map<String, Object> style(String name, String permission, String template) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("name", name);
        s.put("permission", permission);
        s.put("style", template);
        return s;
    }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("usage_chatcolor", "<red>Usage: /chatcolor <name|reset|list>");
        // ChatColorCommand fills %style% with the style name as it appears in the config.
        m.put("style_set", "<green>Chat style set to <yellow>%style%<green>.");
        m.put("style_reset", "<gray>Chat style cleared.");
        m.put("style_unknown", "<red>Unknown style. Use <yellow>/chatcolor list");
        m.put("style_no_perm", "<red>You do not have permission to use that style.");
        m.put("style_list_header", "<bold><gradient:#00ffd5:#00aaff:#a855f7>           Chat Styles</gradient></bold>");
        // The [Reset] link runs the same branch as typing /chatcolor reset.
        m.put("style_list_footer", "<gray>Click a style above to apply it. <click:run_command:'/chatcolor reset'><yellow>[Reset]</yellow></click>");
        m.put("style_list_no_access", "<gray>You don't have access to any chat styles yet.");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        ctx.registerListener(new ChatFormatter(ctx.plugin()));
        ctx.registerCommand("chatcolor", new ChatColorCommand(ctx.plugin()));
        // getPlugin returns null when EssentialsChat is not loaded; otherwise only a warning is
        // logged.
        if (Bukkit.getPluginManager().getPlugin("EssentialsChat") != null) {
            ctx.plugin().getLogger().warning("[chat] EssentialsChat is also installed — chat formatting may conflict. Disable one or the other.");
        }
    }
}
