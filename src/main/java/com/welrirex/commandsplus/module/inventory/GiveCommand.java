package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /give &lt;player&gt; &lt;item&gt; [amount], /i for another online player; the console may use
 * it.
 */
public final class GiveCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public GiveCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // No lang key holds the usage or the reply, so both are fixed here.
        if (args.length < 2) {
            sender.sendMessage(plugin.prefix() + "§cUsage: /give <player> <item> [amount]");
            return true;
        }
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) { plugin.lang().send(sender, "inventory.not_found"); return true; }
        ItemStack stack = ItemCommand.parse(plugin, sender, args, 1);
        if (stack == null) return true;
        ItemCommand.give(target, stack);
        sender.sendMessage(plugin.prefix() + "§aGave §e" + target.getName() + " " + stack.getAmount() + "x "
                + stack.getType().name().toLowerCase() + "§a.");
        return true;
    }
}
