// Stand-in (own code) for the Paper API.
package org.bukkit.plugin;

public enum ServicePriority { Lowest, Low, Normal, High, Highest }
