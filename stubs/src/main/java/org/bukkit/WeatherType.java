// Stand-in (own code) for the Paper API.
package org.bukkit;

public enum WeatherType { CLEAR, DOWNFALL }
