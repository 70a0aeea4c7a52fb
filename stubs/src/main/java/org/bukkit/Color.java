// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit;

public record Color(int getRed, int getGreen, int getBlue) {
    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }
}
