// Stand-in (own code) for the Paper API.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** Runs on the server thread; a task finding its player gone runs `retired` instead. */
public class EntityScheduler {
	private final Player player;
	public EntityScheduler(Player player) { this.player = player; }
	public ScheduledTask run(Plugin plugin, Consumer<ScheduledTask> task, Runnable retired) { return runDelayed(plugin, task, retired, 0); }
	public ScheduledTask runDelayed(Plugin plugin, Consumer<ScheduledTask> task, Runnable retired, long ticks) {
		return Bukkit.getServer().tasks().schedule(false, t -> {
			if (player.isOnline()) task.accept(t);
			else if (retired != null) retired.run();
		}, ticks * 50, 0);
	}
}
