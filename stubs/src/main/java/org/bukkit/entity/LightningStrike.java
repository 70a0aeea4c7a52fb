// Stand-in (own code) for the Paper API.
package org.bukkit.entity;

import org.bukkit.Location;

public class LightningStrike extends Entity {
	public LightningStrike(Location location) { super(location); }
}
