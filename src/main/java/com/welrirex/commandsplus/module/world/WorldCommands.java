/*
 * Serves eight world commands from one executor: onCommand switches on the registered command name
 * and passes the sender and arguments to a private handler. Any name that matches no case falls
 * through to the firework handler. The handlers share two helpers: number parses a whole-number
 * argument or yields null, and world(sender, args, index) resolves an optional world argument.
 * Per-player commands get their target from PlayerStateModule.target, and every outcome, success
 * or bad input, ends in a language message.
 */
package com.welrirex.commandsplus.module.world;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.core.PlayerStatus;
import com.welrirex.commandsplus.module.playerstate.PlayerStateModule;

import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.jetbrains.annotations.NotNull;

/** One instance serves every world module command, told apart by command name. */
public final class WorldCommands implements CommandExecutor {

    private final CommandsPlusPlugin plugin;
    /**
     * One generator is shared by every firework launch for its random colours.
     */
    private final Random random = new Random();

    public WorldCommands(CommandsPlusPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        switch (command.getName()) {
            case "world" -> world(sender, args);
            case "time" -> time(sender, args);
            case "weather" -> weather(sender, args);
            case "pweather" -> pweather(sender, args);
            case "ptime" -> ptime(sender, args);
            case "near" -> near(sender, args);
            case "lightning" -> lightning(sender, args);
            // Every unmatched command name lands here, so a command registered without its own
            // case would launch fireworks.
            default -> firework(sender, args);
        }
        return true;
    }

    private void world(CommandSender sender, String[] args) {
        // With no argument, any sender, console included, gets the comma-separated list of loaded
        // worlds.
        if (args.length == 0) {
            plugin.lang().send(sender, "world.list", "worlds",
                    Bukkit.getWorlds().stream().map(World::getName).collect(Collectors.joining(", ")));
            return;
        }
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return; }
        World w = Bukkit.getWorld(args[0]);
        if (w == null) { plugin.lang().send(p, "world.unknown", "world", args[0]); return; }
        // The player lands at the world's spawn location, and the message waits for the async
        // teleport to succeed.
        p.teleportAsync(w.getSpawnLocation()).thenAccept(success -> {
            if (success) plugin.lang().send(p, "world.teleported", "world", w.getName());
        });
    }

    private void time(CommandSender sender, String[] args) {
        Long ticks = args.length > 1 ? number(args[1]) : null;
        boolean add = args.length > 0 && args[0].equalsIgnoreCase("add");
        // Both an action and a number are required. The ticks check comes first, so args[0] is
        // only read once args.length > 1 holds. For example, /time add 1000 with the world at 5000
        // sets 6000, while /time set 1000 sets 1000.
        if (ticks == null || !(add || args[0].equalsIgnoreCase("set"))) { plugin.lang().send(sender, "world.usage_time"); return; }
        World w = world(sender, args, 2);
        if (w == null) return;
        w.setTime(add ? w.getTime() + ticks : ticks);
        // The message reports w.getTime() as read back after the change, not the value computed
        // above.
        plugin.lang().send(sender, "world.time_set", "world", w.getName(), "time", w.getTime());
    }

    private void weather(CommandSender sender, String[] args) {
        String type = args.length > 0 ? args[0].toLowerCase() : "";
        if (!List.of("clear", "rain", "thunder").contains(type)) { plugin.lang().send(sender, "world.usage_weather"); return; }
        World w = world(sender, args, 1);
        if (w == null) return;
        // clear turns off both storm and thunder, rain sets storm only, and thunder sets both.
        w.setStorm(!type.equals("clear"));
        w.setThundering(type.equals("thunder"));
        plugin.lang().send(sender, "world.weather_set", "world", w.getName(), "weather", type);
    }

    private void pweather(CommandSender sender, String[] args) {
        String type = args.length > 0 ? args[0].toLowerCase() : "";
        if (!List.of("clear", "rain", "reset").contains(type)) { plugin.lang().send(sender, "world.usage_pweather"); return; }
        Player t = PlayerStateModule.target(plugin, sender, args, 1, "pweather");
        if (t == null) return;
        // Reset makes the player follow the world's weather again.
        if (type.equals("reset")) t.resetPlayerWeather();
        else t.setPlayerWeather(type.equals("rain") ? WeatherType.DOWNFALL : WeatherType.CLEAR);
        PlayerStateModule.tell(plugin, sender, t, "world.pweather_set", "player", t.getName(), "weather", type);
    }

    private void ptime(CommandSender sender, String[] args) {
        boolean reset = args.length > 0 && args[0].equalsIgnoreCase("reset");
        // For "reset" the parse yields null, which is why reset is checked on its own; either a
        // number or reset passes.
        Long ticks = args.length > 0 ? number(args[0]) : null;
        if (!reset && ticks == null) { plugin.lang().send(sender, "world.usage_ptime"); return; }
        Player t = PlayerStateModule.target(plugin, sender, args, 1, "ptime");
        if (t == null) return;
        // A set time is fixed (not relative), so the player's clock stands still until reset.
        if (reset) t.resetPlayerTime();
        else t.setPlayerTime(ticks, false);
        PlayerStateModule.tell(plugin, sender, t, "world.ptime_set", "player", t.getName(), "time", reset ? "reset" : ticks);
    }

    private void near(CommandSender sender, String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return; }
        // The (Long) cast keeps the conditional boxed. With a plain long in the other branch, the
        // result would unbox and throw on a null from number instead of reaching the usage check.
        // The default is near_radius from config, or 200 when unset.
        Long radius = args.length > 0 ? number(args[0]) : (Long) plugin.getConfig().getLong("modules.world.near_radius", 200);
        if (radius == null) { plugin.lang().send(p, "world.usage_near"); return; }
        // Vanished players are left out for a sender who could not see them in /players either.
        boolean seeVanished = p.hasPermission("commandsplus.vanish.see");
        Location here = p.getLocation();
        // Only players in the sender's own world are considered, and the sender is left out. For
        // example, with radius 200, a player 150.4 blocks away is listed as "name (150m)" and one
        // 250 blocks away is dropped. The list is sorted nearest first.
        String players = p.getWorld().getPlayers().stream()
                .filter(o -> !o.equals(p) && (seeVanished || !PlayerStatus.isVanished(plugin, o.getUniqueId())))
                .filter(o -> o.getLocation().distance(here) <= radius)
                .sorted(Comparator.comparingDouble(o -> o.getLocation().distance(here)))
                .map(o -> o.getName() + " (" + Math.round(o.getLocation().distance(here)) + "m)")
                .collect(Collectors.joining(", "));
        // Both message keys receive the same arguments; an empty list picks near_none, which shows
        // only the radius.
        plugin.lang().send(p, players.isEmpty() ? "world.near_none" : "world.near", "radius", radius, "players", players);
    }

    private void lightning(CommandSender sender, String[] args) {
        Location at;
        if (args.length > 0) {
            Player t = PlayerStateModule.target(plugin, sender, args, 0, "lightning");
            if (t == null) return;
            at = t.getLocation();
        } else {
            // Without a name it strikes the block the sender looks at.
            if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return; }
            // Looks up to 100 blocks along the sender's line of sight and gives null when no block
            // is hit within that range.
            Block block = p.getTargetBlockExact(100);
            if (block == null) { plugin.lang().send(p, "world.no_target"); return; }
            at = block.getLocation();
        }
        at.getWorld().strikeLightning(at);
        // The coordinates are reported as block integers.
        plugin.lang().send(sender, "world.lightning", "x", at.getBlockX(), "y", at.getBlockY(), "z", at.getBlockZ());
    }

    private void firework(CommandSender sender, String[] args) {
        if (!(sender instanceof Player p)) { plugin.lang().send(sender, "core.players_only"); return; }
        // This uses the same boxing cast as near; with no argument, one firework is launched.
        Long count = args.length > 0 ? number(args[0]) : (Long) 1L;
        if (count == null) { plugin.lang().send(p, "world.usage_firework"); return; }
        // The count is clamped to 1..10: 50 gives 10, and 0 or -3 give 1.
        int n = (int) Math.max(1, Math.min(10, count));
        for (int i = 0; i < n; i++) {
            Firework fw = p.getWorld().spawn(p.getLocation(), Firework.class);
            FireworkMeta meta = fw.getFireworkMeta();
            // Each firework gets a single effect whose colour has three random channels, each from
            // 0 to 255.
            meta.addEffect(FireworkEffect.builder()
                    .withColor(Color.fromRGB(random.nextInt(256), random.nextInt(256), random.nextInt(256))).build());
            fw.setFireworkMeta(meta);
        }
        plugin.lang().send(p, "world.firework", "count", n);
    }

    /** The world named at args[index], else the sender's; null once the sender has been told why not. */
    private World world(CommandSender sender, String[] args, int index) {
        if (args.length > index) {
            World w = Bukkit.getWorld(args[index]);
            if (w == null) plugin.lang().send(sender, "world.unknown", "world", args[index]);
            return w;
        }
        // With no world argument, a player gets their own world, while any other sender is told
        // players_only and gets null.
        if (sender instanceof Player p) return p.getWorld();
        plugin.lang().send(sender, "core.players_only");
        return null;
    }

    private static Long number(String s) {
        // Accepts whole numbers only: "1.5", "abc" or a value beyond the long range all give null.
        try { return Long.parseLong(s); } catch (NumberFormatException e) { return null; }
    }
}
