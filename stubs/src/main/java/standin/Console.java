// Stand-in host console (own code): loads a plug-in and runs typed lines.
package standin;

import io.papermc.paper.event.player.AsyncChatEvent;
import java.io.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.luckperms.api.LuckPerms;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {
	private final Server server;
	private final Map<UUID, String[]> meta = new ConcurrentHashMap<>();

	public Console(File serverDir, Consumer<String> out) {
		server = new Server(serverDir, out);
		Bukkit.setServer(server);
		server.getServicesManager().register(Economy.class, new Bank(server), null, ServicePriority.Normal);
		server.getServicesManager().register(LuckPerms.class, LuckPermsService.create(meta), null, ServicePriority.Normal);
	}

	public Server server() { return server; }
	public Plugin load(File pluginJarOrClassesDir) { return server.tasks().call(() -> JavaPlugin.load(server, pluginJarOrClassesDir)); }
	public void stop() {
		server.tasks().call(() -> { server.getPluginManager().plugins.forEach(p -> ((JavaPlugin) p).disable()); return null; });
		server.tasks().shutdown();
	}

	/** Runs a line on the server thread; returns when no zero-delay task is pending. */
	public void line(String line) {
		String l = line.stripLeading(); // tab keeps a trailing space
		String[] w = l.split(" ", 3);
		if (w[0].equals("stop")) stop();
		else {
			if (w[0].equals("wait")) LockSupport.parkNanos((long) (Double.parseDouble(w[1]) * 1e9));
			server.tasks().call(() -> { run(l, w); return null; });
		}
	}

	private void run(String l, String[] w) {
		String rest = w.length > 2 ? w[2] : "";
		Player p = server.getPlayerExact(w[0]);
		switch (w[0]) {
			case "wait" -> { }
			case "join" -> server.join(w[1]);
			case "quit" -> server.quit(server.getPlayerExact(w[1]));
			case "op" -> { server.setOp(id(w[1]), true); server.print("[server] " + w[1] + " is op"); }
			case "perm" -> { server.grant(id(w[1]), rest); server.print("[server] " + w[1] + " has " + rest); }
			case "lp" -> { String[] a = rest.split(" ", 2); meta.computeIfAbsent(id(w[1]), k -> new String[2])[a[0].equals("prefix") ? 0 : 1] = a[1]; }
			case "console" -> server.dispatch(server.getConsoleSender(), l.substring(l.indexOf('/') + 1));
			default -> {
				if (p == null || w.length < 2) server.print("[server] " + w[0] + " is not online");
				else if (w[1].startsWith("/")) {
					PlayerCommandPreprocessEvent e = call(new PlayerCommandPreprocessEvent(p, l.substring(w[0].length() + 1)));
					if (!e.isCancelled()) server.dispatch(p, e.getMessage().substring(1));
				} else player(p, w[1], rest);
			}
		}
	}

	private void player(Player p, String verb, String rest) {
		Location from = p.getLocation(), to = from.clone();
		String[] a = rest.split(" ");
		switch (verb) {
			case "say" -> {
				Set<Audience> viewers = new LinkedHashSet<>(server.getOnlinePlayers());
				viewers.add(server.getConsoleSender());
				// Unlike Paper, which fires this event off the server thread, this stub calls it
				// on the server thread and then sends each viewer the rendered message.
				AsyncChatEvent e = call(new AsyncChatEvent(p, viewers, Component.text(rest)));
				if (!e.isCancelled()) for (Audience v : List.copyOf(e.viewers())) v.sendMessage(e.renderer().render(p, p.displayName(), e.message(), v));
			}
			case "tab" -> server.print("[" + p.getName() + "] tab: " + String.join(", ", server.complete(p, rest.substring(1))));
			case "move", "look" -> {
				if (verb.equals("look")) to.setPitch(Float.parseFloat(a[0]));
				else to = new Location(a.length > 3 ? server.getWorld(a[3]) : from.getWorld(), Double.parseDouble(a[0]),
						Double.parseDouble(a[1]), Double.parseDouble(a[2]), from.getYaw(), from.getPitch());
				PlayerMoveEvent e = call(new PlayerMoveEvent(p, from, to));
				if (!e.isCancelled()) p.place(e.getTo());
			}
			case "damage" -> {
				EntityDamageEvent e = call(new EntityDamageEvent(p, Double.parseDouble(a[0])));
				if (!e.isCancelled()) p.setHealth(Math.max(0, p.getHealth() - e.getDamage()));
				server.print("[server] " + p.getName() + " health " + p.getHealth());
				if (p.getHealth() <= 0) die(p);
			}
			case "die" -> die(p);
			default -> server.print("[server] unknown line: " + p.getName() + " " + verb);
		}
	}

	private UUID id(String name) { return server.getOfflinePlayer(name).getUniqueId(); }
	private <E extends Event> E call(E event) { server.getPluginManager().callEvent(event); return event; }
	private void die(Player p) {
		call(new PlayerDeathEvent(p));
		// Unlike Paper, where the player waits on the death screen and respawning fires
		// PlayerRespawnEvent, this stub respawns at once at the first world's spawn without that
		// event.
		p.place(server.getWorlds().get(0).getSpawnLocation());
		p.setHealth(p.getMaxHealth());
		server.print("[server] " + p.getName() + " died and respawned");
	}

	/** args: plug-in jar or classes dir [, server dir, default "run"]; lines from stdin until stop. */
	public static void main(String[] args) throws IOException {
		Console c = new Console(new File(args.length > 1 ? args[1] : "run"), System.out::println);
		c.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String l; (l = in.readLine()) != null && !l.trim().equals("stop"); ) if (!l.isBlank()) c.line(l);
		c.stop();
	}
}
