package com.welrirex.commandsplus.module.gamemode;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.module.playerstate.PlayerStateModule;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** Sets the sender's or a named player's game mode to the one this instance was built with. */
public final class GamemodeCommand implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    private final GameMode mode;

    public GamemodeCommand(CommandsPlusPlugin plugin, GameMode mode) {
        this.plugin = plugin;
        this.mode = mode;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The other-player node follows the command name, e.g. commandsplus.gmc.other.
        Player t = PlayerStateModule.target(plugin, sender, args, 0, command.getName());
        if (t == null) return true;
        t.setGameMode(mode);
        PlayerStateModule.tell(plugin, sender, t, "gamemode.set", "player", t.getName(), "mode", mode.name().toLowerCase());
        return true;
    }
}
