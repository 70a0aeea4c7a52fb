// Stand-in (own code) for the Paper API.
package org.bukkit;

public class WorldBorder {
	public double getSize() { return 60_000_000; }
}
