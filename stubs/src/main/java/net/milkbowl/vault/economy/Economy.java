// Stand-in (own code) for Vault's economy API.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Vault's Economy declares many more methods, such as account and bank ones.
 */
public interface Economy {
	boolean isEnabled();
	String getName();
	String format(double amount);
	boolean hasAccount(OfflinePlayer player);
	double getBalance(OfflinePlayer player);
	boolean has(OfflinePlayer player, double amount);
	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
	EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
