// Stand-in (own code) for the Paper API.
package org.bukkit.command;

import java.util.List;
import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;
	private TabCompleter completer;
	public PluginCommand(String name, String usage, String permission, List<String> aliases, Plugin owner) {
		super(name, usage, permission, aliases);
		this.owner = owner;
	}
	public Plugin getPlugin() { return owner; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	/**
	 * This falls back to the owner as Bukkit does, but the cast throws for an owner that is no
	 * CommandExecutor.
	 */
	public CommandExecutor getExecutor() { return executor != null ? executor : (CommandExecutor) owner; }
	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
	public TabCompleter getTabCompleter() { return completer; }
}
