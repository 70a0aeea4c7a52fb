// Stand-in (own code) for Paper's schedulers.
package standin;

import io.papermc.paper.threadedregions.scheduler.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import org.bukkit.*;
import org.bukkit.plugin.Plugin;

/** One server thread for all but the async scheduler; real time, 20 ticks/s; zero-delay tasks counted till run. */
public final class Tasks implements AsyncScheduler, GlobalRegionScheduler, RegionScheduler {
	private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(Tasks::daemon);
	private final ScheduledExecutorService async = Executors.newScheduledThreadPool(4, Tasks::daemon);
	private final Consumer<Throwable> onError;
	private int pending;

	public Tasks(Consumer<Throwable> onError) { this.onError = onError; }
	private static Thread daemon(Runnable r) { Thread t = new Thread(r); t.setDaemon(true); return t; }

	private static final class Task implements ScheduledTask {
		volatile boolean cancelled, immediate;
		volatile Future<?> future;
		// A zero-delay task still runs (body skipped) so the pending count drops.
		public void cancel() { cancelled = true; if (future != null && !immediate) future.cancel(false); }
		public boolean isCancelled() { return cancelled; }
	}

	public ScheduledTask schedule(boolean onAsync, Consumer<ScheduledTask> body, long delayMs, long periodMs) {
		Task t = new Task();
		t.immediate = delayMs <= 0;
		if (t.immediate) change(1);
		Runnable r = () -> {
			try { if (!t.cancelled) body.accept(t); } catch (Throwable e) { onError.accept(e); }
			finally { if (t.immediate) { t.immediate = false; change(-1); } }
		};
		ScheduledExecutorService ex = onAsync ? async : main;
		delayMs = Math.max(0, delayMs);
		t.future = periodMs > 0 ? ex.scheduleAtFixedRate(r, delayMs, periodMs, TimeUnit.MILLISECONDS) : ex.schedule(r, delayMs, TimeUnit.MILLISECONDS);
		return t;
	}
	private synchronized void change(int d) { pending += d; if (pending == 0) notifyAll(); }

	/** Runs c on the server thread and returns its result once no zero-delay task is pending. */
	@SuppressWarnings("unchecked")
	public <T> T call(Callable<T> c) {
		Object[] box = new Object[1];
		schedule(false, t -> { try { box[0] = c.call(); } catch (Exception e) { throw new IllegalStateException(e); } }, 0, 0);
		synchronized (this) { while (pending > 0) try { wait(); } catch (InterruptedException e) { throw new IllegalStateException(e); } }
		return (T) box[0];
	}
	public void shutdown() { main.shutdownNow(); async.shutdownNow(); }

	/**
	 * The plugin argument is ignored in this stub, so tasks outlive a disabled plug-in, unlike
	 * Paper, which rejects tasks from a disabled plug-in and cancels its tasks on disable.
	 */
	public ScheduledTask runNow(Plugin p, Consumer<ScheduledTask> c) { return schedule(true, c, 0, 0); }
	public ScheduledTask runDelayed(Plugin p, Consumer<ScheduledTask> c, long delay, TimeUnit u) { return schedule(true, c, u.toMillis(delay), 0); }
	public ScheduledTask runAtFixedRate(Plugin p, Consumer<ScheduledTask> c, long d, long per, TimeUnit u) { return schedule(true, c, u.toMillis(d), u.toMillis(per)); }
	public ScheduledTask run(Plugin p, Consumer<ScheduledTask> c) { return schedule(false, c, 0, 0); }
	/**
	 * Ticks become a fixed 50 ms of wall-clock time here, whereas Paper counts real server ticks,
	 * which stretch when the server lags.
	 */
	public ScheduledTask runDelayed(Plugin p, Consumer<ScheduledTask> c, long ticks) { return schedule(false, c, ticks * 50, 0); }
	public ScheduledTask runAtFixedRate(Plugin p, Consumer<ScheduledTask> c, long delay, long period) { return schedule(false, c, delay * 50, period * 50); }
	public ScheduledTask run(Plugin p, World w, int x, int z, Consumer<ScheduledTask> c) { return run(p, c); }
	public ScheduledTask run(Plugin p, Location l, Consumer<ScheduledTask> c) { return run(p, c); }
}
