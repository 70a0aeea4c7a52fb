package com.welrirex.commandsplus.module.help;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Text;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Renders one paginated help page from {@code modules.help.<section>}. Shared
 * by the {@code /help} listener and the {@code /help} command.
 */
public final class HelpRenderer {

    private final CommandsPlusPlugin plugin;

    public HelpRenderer(CommandsPlusPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * @param page  1-based page number (clamped to range)
     * @param admin true → admin section, false → player section
     */
    public void render(CommandSender sender, int page, boolean admin) {
        String section = admin ? "admin" : "player";
        String base = "modules.help." + section + '.';

        List<String> pages = plugin.getConfig().getStringList(base + "pages");
        // Bukkit returns an empty list for a missing key. Either way only the lang message is
        // sent, with no header or footer.
        if (pages == null || pages.isEmpty()) {
            plugin.lang().send(sender, "help.none_configured");
            return;
        }
        int total = pages.size();
        // Clamp to 1..total. With 4 pages, page 0 shows 1 and page 9 shows 4. Next is 3 from page
        // 2 but stays 4 on the last page.
        if (page < 1) page = 1;
        if (page > total) page = total;
        int next = Math.min(page + 1, total);

        for (String line : plugin.getConfig().getStringList(base + "header")) {
            sender.sendMessage(Text.parse(replaceTokens(line, page, total, next)));
        }
        // Each page body may hold several entries, one per line — render each.
        String body = pages.get(page - 1);
        // \R matches any line break, including \r\n. Blank lines are skipped, and body lines get
        // no token replacement.
        for (String line : body.split("\\R")) {
            if (!line.trim().isEmpty()) sender.sendMessage(Text.parse(line));
        }
        for (String line : plugin.getConfig().getStringList(base + "footer")) {
            sender.sendMessage(Text.parse(replaceTokens(line, page, total, next)));
        }
    }

    private static String replaceTokens(String s, int page, int total, int next) {
        return s.replace("%page%", String.valueOf(page))
                .replace("%pages%", String.valueOf(total))
                .replace("%next_page%", String.valueOf(next));
    }
}
