// Stand-in (own code) for the Paper API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {
	/**
	 * Final here, whereas Bukkit lets handlers rewrite the command with setMessage.
	 */
	private final String message;
	private boolean cancelled;
	public PlayerCommandPreprocessEvent(Player player, String message) { super(player); this.message = message; }
	public String getMessage() { return message; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
