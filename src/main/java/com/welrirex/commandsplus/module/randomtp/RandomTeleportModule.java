/*
 * Declares the randomtp module: a cooldown, an attempt limit, per-world sections for world and
 * world_nether, and message templates. When enabled, it registers one shared RandomTeleportCommand
 * under three command names.
 */
package com.welrirex.commandsplus.module.randomtp;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RandomTeleportModule implements com.welrirex.commandsplus.core.Module {

	@Override
	public String name() {
		return "randomtp";
	}

	@Override
	public Map<String, Object> configDefaults() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("cooldown_seconds", 60);
		// RandomTeleportCommand falls back to 10 attempts only when this key is missing.
		m.put("max_attempts", 12);
		Map<String, Object> worlds = new LinkedHashMap<>();
		// The arguments are centre x, centre z, radius, minimum Y and maximum Y. Any world without
		// such a section is refused by the command.
		worlds.put("world", world(0, 0, 5000, 64, 256));
		worlds.put("world_nether", world(0, 0, 1000, 32, 100));
		m.put("worlds", worlds);
		return m;
	}

	private static Map<String, Object> world(int x, int z, int radius, int minY, int maxY) {
		Map<String, Object> w = new LinkedHashMap<>();
		w.put("center_x", x);
		w.put("center_z", z);
		w.put("radius", radius);
		w.put("min_y", minY);
		w.put("max_y", maxY);
		return w;
	}

	@Override
	public Map<String, String> langDefaults() {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("disabled_world", "&cRandom teleport is disabled in &e%world%&c.");
		// %seconds% is filled with whole seconds, rounded down.
		m.put("cooldown", "&cYou must wait &e%seconds%s&c before using this command again.");
		m.put("failed", "&cFailed to find a safe location.");
		m.put("teleported", "&aTeleported to &e%x% &7%z%");
		m.put("teleport_other", "&aTeleported &e%player% &ato a random location.");
		m.put("no_perm_other", "&cYou do not have permission to teleport others.");
		return m;
	}

	@Override
	public void onEnable(ModuleContext ctx) {
		RandomTeleportCommand cmd = new RandomTeleportCommand(ctx.plugin());
		// All three aliases share one instance, and so share its Random.
		for (String name : List.of("randomtp", "rtp", "wild")) {
			ctx.registerCommand(name, cmd);
		}
	}
}
