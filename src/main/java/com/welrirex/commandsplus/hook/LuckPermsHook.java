/*
 * Reads a player's chat prefix and suffix from LuckPerms and returns them as Adventure Components.
 * The API is looked up through Bukkit's services manager on every call, so isEnabled and each
 * lookup follow whether a provider is registered at that moment. When there is no provider, or the
 * meta value is unset, the shared Component.empty() is returned.
 */
package com.welrirex.commandsplus.hook;

import com.welrirex.commandsplus.util.Text;

import net.kyori.adventure.text.Component;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.cacheddata.CachedMetaData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/** Chat prefix and suffix from LuckPerms, looked up through the services manager on each call. */
public final class LuckPermsHook {
    public boolean isEnabled() { return api() != null; }

    public Component prefixFor(Player player) { return meta(player, true); }

    public Component suffixFor(Player player) { return meta(player, false); }

    /** Component.empty() itself when absent or unset: ChatFormatter compares with ==. */
    private Component meta(Player player, boolean prefix) {
        LuckPerms api = api();
        // No registered provider means no LuckPerms; the empty component is returned rather than
        // null.
        if (api == null) return Component.empty();
        // The player adapter resolves the cached meta for this Bukkit player, which is the data
        // the prefix and suffix are read from.
        CachedMetaData meta = api.getPlayerAdapter(Player.class).getMetaData(player);
        String value = prefix ? meta.getPrefix() : meta.getSuffix();
        // A set value may contain colour codes, which Text.parse turns into styling.
        return value == null ? Component.empty() : Text.parse(value);
    }

    private static LuckPerms api() {
        RegisteredServiceProvider<LuckPerms> rsp = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
        return rsp == null ? null : rsp.getProvider();
    }
}
