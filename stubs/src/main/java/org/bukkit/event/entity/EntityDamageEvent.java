// Stand-in (own code) for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.*;

public class EntityDamageEvent extends Event implements Cancellable {
	private final Entity entity;
	private double damage;
	private boolean cancelled;
	/**
	 * No damage cause or modifiers, which Bukkit's event carries.
	 */
	public EntityDamageEvent(Entity entity, double damage) { this.entity = entity; this.damage = damage; }
	public Entity getEntity() { return entity; }
	public double getDamage() { return damage; }
	public void setDamage(double damage) { this.damage = damage; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
