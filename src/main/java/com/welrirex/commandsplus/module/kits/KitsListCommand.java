/*
 * Lists only the kit names the sender may claim, by passing each configured name through
 * KitsModule.mayClaim. It works for console senders too, because mayClaim takes any Permissible.
 */
package com.welrirex.commandsplus.module.kits;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/** Handles /kits: only the kits the sender may claim are listed. */
public final class KitsListCommand implements CommandExecutor {
    private final CommandsPlusPlugin plugin;
    private final KitsModule module;

    public KitsListCommand(CommandsPlusPlugin plugin, KitsModule module) {
        this.plugin = plugin;
        this.module = module;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Each name comes from the same config section that kit(n) reads, so the section passed to
        // mayClaim is not null.
        List<String> names = module.names().stream()
                .filter(n -> KitsModule.mayClaim(sender, module.kit(n))).toList();
        if (names.isEmpty()) {
            plugin.lang().send(sender, "kits.none");
            return true;
        }
        // With claimable kits starter and vip this sends count 2 and names "starter, vip".
        plugin.lang().send(sender, "kits.list", "count", names.size(), "names", String.join(", ", names));
        return true;
    }
}
