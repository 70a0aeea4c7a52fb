// Stand-in (own code) for the Paper API.
package io.papermc.paper.threadedregions.scheduler;

public interface ScheduledTask {
	void cancel();
	boolean isCancelled();
}
