// Stand-in (own code) for the Paper API.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible, Audience {
	default void sendMessage(String legacyText) { sendMessage(Server.legacy(legacyText)); }
	void sendMessage(Component message);
	String getName();
}
