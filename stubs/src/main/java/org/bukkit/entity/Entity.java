// Stand-in (own code) for the Paper API.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;

public class Entity {
	private final UUID id;
	protected Location location;
	private int fireTicks;
	public Entity(Location location) { this(UUID.randomUUID(), location); }
	protected Entity(UUID id, Location location) { this.id = id; this.location = location.clone(); }
	public UUID getUniqueId() { return id; }
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public int getFireTicks() { return fireTicks; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }
	/**
	 * Paper gives the name the game shows for the entity, not the class name.
	 */
	public String getName() { return getClass().getSimpleName(); }
}
