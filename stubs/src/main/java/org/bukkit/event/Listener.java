// Stand-in (own code) for the Paper API.
package org.bukkit.event;

public interface Listener { }
