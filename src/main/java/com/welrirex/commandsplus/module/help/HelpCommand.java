package com.welrirex.commandsplus.module.help;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * /help [page]. Reached by the console, and by players when override_vanilla is false; the admin
 * flag picks the section the renderer reads.
 */
public final class HelpCommand implements CommandExecutor {

    private final HelpRenderer renderer;
    private final boolean admin;

    public HelpCommand(CommandsPlusPlugin plugin, HelpRenderer renderer, boolean admin) {
        // The renderer already holds the plugin, so it isn't kept here.
        this.renderer = renderer;
        this.admin = admin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // A missing or non-numeric page is page 1; the renderer clamps the rest.
        int page = 1;
        if (args.length > 0) {
            try { page = Integer.parseInt(args[0]); } catch (NumberFormatException ignored) { }
        }
        renderer.render(sender, page, admin);
        return true;
    }
}
