/*
 * Gives the sender a player head tied to a typed name. The head is built with its meta set to that
 * name's offline player, then handed over through ItemCommand.give, which also drops at the
 * player's feet whatever doesn't fit.
 */
package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /skull &lt;player&gt;, giving a head owned by that name; the name need not be online.
 */
public final class SkullCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;

    public SkullCommand(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return true; }
        // Only args[0] is read; any further words are ignored and no amount can be given, so one
        // head is made.
        if (args.length < 1) { plugin.lang().send(sender, "inventory.usage_skull"); return true; }
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        // getItemMeta is a copy, so the owner is set on it and the meta is then set back on the
        // head; without setItemMeta the head would stay ownerless.
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwningPlayer(Bukkit.getOfflinePlayer(args[0]));
        head.setItemMeta(meta);
        ItemCommand.give(p, head);
        // The reply repeats the name as typed, not as the server stores it.
        plugin.lang().send(sender, "inventory.skull_given", "player", args[0]);
        return true;
    }
}
