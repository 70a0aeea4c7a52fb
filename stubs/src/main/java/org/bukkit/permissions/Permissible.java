// Stand-in (own code) for the Paper API.
package org.bukkit.permissions;

public interface Permissible {
	boolean hasPermission(String node);
	boolean isOp();
	void setOp(boolean op);
}
