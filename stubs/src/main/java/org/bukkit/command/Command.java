// Stand-in (own code) for the Paper API.
package org.bukkit.command;

import java.util.List;

public class Command {
	private final String name, usage, permission;
	private final List<String> aliases;
	/**
	 * Bukkit's Command is abstract, and its constructor takes name, description, usage and aliases
	 * instead.
	 */
	public Command(String name, String usage, String permission, List<String> aliases) {
		this.name = name; this.usage = usage; this.permission = permission; this.aliases = aliases;
	}
	public String getName() { return name; }
	public String getUsage() { return usage; }
	public String getPermission() { return permission; }
	public List<String> getAliases() { return aliases; }
}
