package com.welrirex.commandsplus.module.moderation;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;

/** Handles /unmute: /unjail's steps on the mute section. */
public final class UnmuteCommand extends UnjailCommand {
    public UnmuteCommand(CommandsPlusPlugin plugin, ModerationModule module) {
        super(plugin, "mute", "muted", PlayerStatus::isMuted);
    }
}
