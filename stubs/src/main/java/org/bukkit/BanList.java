// Stand-in (own code) for the Paper API.
package org.bukkit;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class BanList {
	public enum Type { NAME, PROFILE, IP }
	/**
	 * Bans stay in memory here; Paper saves them to the server's ban files.
	 */
	private final Map<String, BanEntry> entries = new ConcurrentHashMap<>();

	public BanEntry addBan(String target, String reason, Date expires, String source) {
		BanEntry e = new BanEntry(target, reason, expires, source, new Date());
		entries.put(target.toLowerCase(), e);
		return e;
	}
	public BanEntry getBanEntry(String target) {
		BanEntry e = entries.get(target.toLowerCase());
		if (e != null && e.getExpiration() != null && e.getExpiration().before(new Date())) { pardon(target); return null; }
		return e;
	}
	public boolean isBanned(String target) { return getBanEntry(target) != null; }
	public void pardon(String target) { entries.remove(target.toLowerCase()); }
}
