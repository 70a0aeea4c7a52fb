// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit;

public record NamespacedKey(String getNamespace, String getKey) {
    public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }
    @Override public String toString() { return getNamespace + ":" + getKey; }
}
