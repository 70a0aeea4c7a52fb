// Stand-in (own code) for the Paper API.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
	private final Server server;
	public ConsoleCommandSender(Server server) { this.server = server; }
	public void sendMessage(Component message) { server.print("console", message); }
	public String getName() { return "CONSOLE"; }
	/**
	 * Always true; in Bukkit, nodes defaulting false fail.
	 */
	public boolean hasPermission(String node) { return true; }
	public boolean isOp() { return true; }
	public void setOp(boolean op) { }
}
