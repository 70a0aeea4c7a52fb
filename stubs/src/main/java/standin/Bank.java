// Stand-in (own code) in-memory economy provider for the Vault API.
package standin;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.milkbowl.vault.economy.*;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import org.bukkit.*;

public final class Bank implements Economy {
	private final Server server;
	private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

	public Bank(Server server) { this.server = server; }
	public boolean isEnabled() { return true; }
	public String getName() { return "Bank"; }
	public String format(double amount) { return String.format(Locale.US, "$%,.2f", amount); }
	public boolean hasAccount(OfflinePlayer p) {
		OfflinePlayer k = server.getOfflinePlayer(p.getUniqueId());
		return k.isOnline() || k.hasPlayedBefore();
	}
	public double getBalance(OfflinePlayer p) { return balances.getOrDefault(p.getUniqueId(), 0.0); }
	public boolean has(OfflinePlayer p, double amount) { return getBalance(p) >= amount; }
	public EconomyResponse withdrawPlayer(OfflinePlayer p, double amount) {
		double b = getBalance(p);
		if (amount > b) return new EconomyResponse(0, b, ResponseType.FAILURE, "Insufficient funds");
		balances.put(p.getUniqueId(), b - amount);
		return new EconomyResponse(amount, b - amount, ResponseType.SUCCESS, null);
	}
	public EconomyResponse depositPlayer(OfflinePlayer p, double amount) {
		double b = getBalance(p) + amount;
		balances.put(p.getUniqueId(), b);
		return new EconomyResponse(amount, b, ResponseType.SUCCESS, null);
	}
}
