// Stand-in (own code) for the Paper API.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;
import org.bukkit.*;
import org.bukkit.plugin.Plugin;

/**
 * Paper's version also has runDelayed and runAtFixedRate.
 */
public interface RegionScheduler {
	ScheduledTask run(Plugin plugin, World world, int chunkX, int chunkZ, Consumer<ScheduledTask> task);
	ScheduledTask run(Plugin plugin, Location location, Consumer<ScheduledTask> task);
}
