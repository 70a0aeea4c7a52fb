// Stand-in (own code) for the Paper API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {
	/**
	 * Bukkit has more causes, such as NETHER_PORTAL.
	 */
	public enum TeleportCause { PLUGIN, COMMAND, ENDER_PEARL, UNKNOWN }
	private final TeleportCause cause;
	public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) { super(player, from, to); this.cause = cause; }
	public TeleportCause getCause() { return cause; }
}
