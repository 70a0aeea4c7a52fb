// Stand-in (own code) for the Paper API.
package org.bukkit;

import io.papermc.paper.threadedregions.scheduler.*;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.logging.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.*;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import standin.*;

/** The in-memory server: players, worlds, commands, permissions, services, schedulers, output. */
public class Server {
	public final File dir;
	/** Commands by lower-case name and alias. */
	public final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
	private final Consumer<String> out;
	private final Logger logger = logger("server");
	private final Tasks tasks = new Tasks(t -> logger.log(Level.SEVERE, "Task failed: " + t, t));
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager services = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final List<World> worlds = List.of(new World(this, "world"), new World(this, "world_nether"));
	private final Map<BanList.Type, BanList> bans = new ConcurrentHashMap<>();
	private final List<Player> online = new CopyOnWriteArrayList<>();
	private final Map<UUID, Known> known = new ConcurrentHashMap<>();
	private final Set<UUID> ops = ConcurrentHashMap.newKeySet();
	private final Map<UUID, Set<String>> granted = new ConcurrentHashMap<>();

	public Server(File dir, Consumer<String> out) { this.dir = dir; this.out = out; }

	/** A player's record, kept from the first join on. */
	public final class Known implements OfflinePlayer {
		private final UUID id;
		private final String name;
		long lastPlayed;
		boolean playedBefore;

		Known(UUID id, String name) { this.id = id; this.name = name; }
		public UUID getUniqueId() { return id; }
		public String getName() { return name; }
		public boolean hasPlayedBefore() { return playedBefore; }
		public boolean isOnline() { return getPlayer() != null; }
		public Player getPlayer() { return Server.this.getPlayer(id); }
		public long getLastPlayed() { return lastPlayed; }
	}

	public void print(String text) { synchronized (out) { for (String l : text.split("\n", -1)) out.accept(l); } }
	public void print(String who, Component message) { print("[" + who + "] " + render(message).replace("\n", "\n[" + who + "] ")); }
	public static Component legacy(String text) { return LegacyComponentSerializer.legacySection().deserialize(text); }
	private static String plain(Component c) { return PlainTextComponentSerializer.plainText().serialize(c); }
	/** Plain text with § codes stripped, then each click and hover event in order. */
	private static String render(Component c) { return plain(c).replaceAll("§.", "") + events(c); }
	private static String events(Component c) {
		ClickEvent click = c.clickEvent();
		HoverEvent<?> hover = c.hoverEvent();
		String s = (click == null ? "" : " <" + click.action().name().toLowerCase() + " " + click.value() + ">")
				+ (hover != null && hover.value() instanceof Component h ? " <hover " + plain(h) + ">" : "");
		for (Component child : c.children()) s += events(child);
		return s;
	}
	/** A logger printing "[tag] msg", or "[tag] LEVEL: msg" above INFO. */
	public Logger logger(String tag) {
		Logger l = Logger.getAnonymousLogger();
		l.setUseParentHandlers(false);
		l.addHandler(new StreamHandler() {
			public void publish(LogRecord r) {
				print("[" + tag + "] " + (r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ") + new SimpleFormatter().formatMessage(r));
				if (r.getThrown() != null) r.getThrown().printStackTrace();
			}
		});
		return l;
	}

	public String getName() { return "Standin"; }
	public String getVersion() { return "1.0"; }
	public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online); }
	private Player find(Predicate<Player> p) { return online.stream().filter(p).findFirst().orElse(null); }
	public Player getPlayer(UUID id) { return find(p -> p.getUniqueId().equals(id)); }
	public Player getPlayerExact(String name) { return find(p -> p.getName().equalsIgnoreCase(name)); }
	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayerExact(name);
		return p != null ? p : known.values().stream().filter(k -> k.name.equalsIgnoreCase(name)).findFirst()
				.orElseGet(() -> new Known(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
	}
	public OfflinePlayer getOfflinePlayer(UUID id) { Player p = getPlayer(id); return p != null ? p : known.getOrDefault(id, new Known(id, null)); }
	public OfflinePlayer[] getOfflinePlayers() { return known.keySet().stream().map(this::getOfflinePlayer).toArray(OfflinePlayer[]::new); }
	/**
	 * Always 20 here, where Paper returns the max-players setting.
	 */
	public int getMaxPlayers() { return 20; }
	public World getWorld(String name) { return worlds.stream().filter(w -> w.getName().equalsIgnoreCase(name)).findFirst().orElse(null); }
	public List<World> getWorlds() { return worlds; }
	public BanList getBanList(BanList.Type type) { return bans.computeIfAbsent(type, t -> new BanList()); }
	public PluginManager getPluginManager() { return pluginManager; }
	public ServicesManager getServicesManager() { return services; }
	public AsyncScheduler getAsyncScheduler() { return tasks; }
	public GlobalRegionScheduler getGlobalRegionScheduler() { return tasks; }
	public RegionScheduler getRegionScheduler() { return tasks; }
	public Tasks tasks() { return tasks; }
	public Iterator<Recipe> recipeIterator() { return Recipes.all().iterator(); }
	public int broadcast(Component message) {
		online.forEach(p -> p.sendMessage(message));
		console.sendMessage(message);
		return online.size() + 1;
	}
	public ConsoleCommandSender getConsoleSender() { return console; }
	public Inventory createInventory(InventoryHolder holder, int size, Component title) { return new Inventory(holder, size, plain(title)); }
	public Logger getLogger() { return logger; }

	public boolean isOp(UUID id) { return ops.contains(id); }
	public void setOp(UUID id, boolean op) { if (op) ops.add(id); else ops.remove(id); }
	public void grant(UUID id, String node) { granted.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(node); }
	/** A granted node, else its plugin.yml default (true, false, op, not op), else op. */
	public boolean hasPermission(UUID id, String node) {
		if (granted.getOrDefault(id, Set.of()).contains(node)) return true;
		for (Plugin p : pluginManager.plugins) {
			Map<String, Map<String, Object>> perms = p.getDescription().section("permissions");
			if (!perms.containsKey(node)) continue;
			String d = String.valueOf(perms.get(node) == null ? "op" : perms.get(node).getOrDefault("default", "op"));
			// Only the spellings true, op and not op grant here; Bukkit also accepts aliases such
			// as notop and !op.
			return d.equals("true") || d.equals("op") == isOp(id) && d.matches("op|not op");
		}
		return isOp(id);
	}

	public void join(String name) {
		BanEntry ban = getBanList(BanList.Type.NAME).getBanEntry(name);
		if (ban != null) { print("[server] " + name + " can't join: banned (" + ban.getReason() + ")"); return; }
		Known k = known.computeIfAbsent(getOfflinePlayer(name).getUniqueId(), i -> new Known(i, name));
		k.lastPlayed = System.currentTimeMillis();
		Player p = new Player(this, k, worlds.get(0).getSpawnLocation());
		online.add(p);
		PlayerJoinEvent e = new PlayerJoinEvent(p, Component.text(k.name + " joined the game", NamedTextColor.YELLOW));
		pluginManager.callEvent(e);
		if (e.joinMessage() != null) online.forEach(o -> o.sendMessage(e.joinMessage()));
	}
	public void quit(Player p) {
		PlayerQuitEvent e = new PlayerQuitEvent(p, Component.text(p.getName() + " left the game", NamedTextColor.YELLOW));
		pluginManager.callEvent(e);
		online.remove(p);
		Known k = known.get(p.getUniqueId());
		k.playedBefore = true;
		k.lastPlayed = System.currentTimeMillis();
		if (e.quitMessage() != null) online.forEach(o -> o.sendMessage(e.quitMessage()));
	}
	public void kick(Player p, Component message) {
		p.sendMessage(message);
		print("[server] " + p.getName() + " was kicked");
		// Fires no PlayerKickEvent here, unlike Paper, where a kick fires one before the quit
		// event.
		quit(p);
	}

	private PluginCommand command(CommandSender sender, String label) {
		PluginCommand c = commands.get(label.toLowerCase());
		return c == null || c.getPermission() == null || sender.hasPermission(c.getPermission()) ? c : null;
	}
	/** Runs a command line (without the slash) as the sender; false when no such command. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] parts = line.split(" ");
		PluginCommand c = command(sender, parts[0]);
		if (c == null) {
			sender.sendMessage(commands.containsKey(parts[0].toLowerCase()) ? "You do not have permission to use this command."
					: "Unknown command. Type \"/help\" for help.");
			return commands.containsKey(parts[0].toLowerCase());
		}
		try {
			if (!c.getExecutor().onCommand(sender, c, parts[0], Arrays.copyOfRange(parts, 1, parts.length)) && !c.getUsage().isEmpty())
				sender.sendMessage(c.getUsage().replace("<command>", parts[0]));
		} catch (Throwable t) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			c.getPlugin().getLogger().log(Level.SEVERE, "Error running /" + line + ": " + t, t);
		}
		return true;
	}
	/** Completions for a line without the slash; online names when the command offers none. */
	public List<String> complete(CommandSender sender, String line) {
		String[] parts = line.split(" ", -1), args = Arrays.copyOfRange(parts, 1, parts.length);
		PluginCommand c = command(sender, parts[0]);
		if (c == null || args.length == 0) return List.of();
		TabCompleter t = c.getTabCompleter() != null ? c.getTabCompleter() : c.getExecutor() instanceof TabCompleter e ? e : null;
		List<String> r = t == null ? null : t.onTabComplete(sender, c, parts[0], args);
		return r != null ? r : online.stream().map(Player::getName)
				.filter(n -> n.toLowerCase().startsWith(args[args.length - 1].toLowerCase())).toList();
	}
}
