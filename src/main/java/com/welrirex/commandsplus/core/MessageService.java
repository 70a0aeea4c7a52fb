/*
 * Routes private messages between online players and holds the per-player messaging state behind
 * them: last conversation partner, DM toggle and ignore lists. The send method checks, in order,
 * self-messaging, the sender's mute, either side's ignore list and the recipient's DM toggle. It
 * then records both players as each other's reply target, delivers the sent and received lines,
 * and copies the message to social-spy players. The DM flags and ignore sets are read from
 * PlayerDataStore once per UUID and then cached here. Each change writes through to the store and
 * saves the file.
 */
package com.welrirex.commandsplus.core;

import com.welrirex.commandsplus.CommandsPlusPlugin;
import com.welrirex.commandsplus.util.Text;
import com.welrirex.commandsplus.util.TimeUtil;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public final class MessageService {
    private final CommandsPlusPlugin plugin;
    private final PlayerDataStore data;
    /**
     * Maps each player to whoever they last messaged or heard from; read by lastTarget for
     * replies.
     */
    private final Map<UUID, UUID> lastTarget = new ConcurrentHashMap<>();
    private final Map<UUID, Boolean> dmsDisabled = new ConcurrentHashMap<>();
    private final Map<UUID, Set<UUID>> ignoreCache = new ConcurrentHashMap<>();

    public MessageService(CommandsPlusPlugin plugin, PlayerDataStore data) {
        this.plugin = plugin;
        this.data = data;
    }

    /** Sends a private message. Returns false if blocked (ignore, DMs off, muted, self). */
    public boolean send(Player from, Player to, String message) {
        if (to.equals(from)) {
            from.sendMessage(plugin.prefix() + plugin.lang().get("messaging.cannot_self"));
            return false;
        }
        if (PlayerStatus.isMuted(plugin, from.getUniqueId())) {
            // The mute check above has already cleared an expired mute, so this value is a future
            // expiry.
            long expires = PlayerStatus.muteExpiresAt(plugin, from.getUniqueId());
            // Integer division floors to whole seconds; 90500 ms left becomes 90.
            long remaining = (expires - System.currentTimeMillis()) / 1000L;
            from.sendMessage(plugin.prefix() + plugin.lang().get("moderation.chat_blocked",
                    "remaining", TimeUtil.formatShort(remaining)));
            return false;
        }
        if (isIgnored(from.getUniqueId(), to.getUniqueId())) {
            from.sendMessage(plugin.prefix() + plugin.lang().get("messaging.you_ignored", "player", to.getName()));
            return false;
        }
        if (isIgnored(to.getUniqueId(), from.getUniqueId())) {
            from.sendMessage(plugin.prefix() + plugin.lang().get("messaging.they_ignored"));
            return false;
        }
        if (isDmsDisabled(to.getUniqueId()) && !from.hasPermission("commandsplus.messaging.bypass")) {
            from.sendMessage(plugin.prefix() + plugin.lang().get("messaging.dms_off", "player", to.getName()));
            return false;
        }

        // Track last conversation both ways.
        lastTarget.put(from.getUniqueId(), to.getUniqueId());
        // Recorded both ways so the recipient's reply goes back to the sender, not to an older
        // partner.
        lastTarget.put(to.getUniqueId(), from.getUniqueId());

        // Format and deliver.
        String sentLine = plugin.prefix() + plugin.lang().get("messaging.sent",
                "to", to.getName(), "msg", message);
        from.sendMessage(sentLine);

        Component base = plugin.prefixComponent().append(plugin.lang().component("messaging.received",
                "from", from.getName(), "msg", message));
        Component reply = Text.parse(plugin.lang().raw("messaging.reply_hint", " &7(Click to reply)"))
                .hoverEvent(HoverEvent.showText(Text.parse("&7Reply to " + from.getName())))
                .clickEvent(ClickEvent.suggestCommand("/r "));
        to.sendMessage(base.append(reply));

        // Social spy delivery.
        String spyLine = plugin.prefix() + plugin.lang().get("messaging.spy_format",
                "from", from.getName(), "to", to.getName(), "msg", message);
        for (Player spy : plugin.getServer().getOnlinePlayers()) {
            // Sender and recipient already saw the message, so they get no spy copy.
            if (spy.equals(from) || spy.equals(to)) continue;
            // A spy needs both the stored socialspy flag and the permission, so revoking the
            // permission silences the flag without clearing it.
            if (PlayerStatus.isSocialSpyOn(plugin, spy.getUniqueId())
                    && spy.hasPermission("commandsplus.messaging.spy")) {
                spy.sendMessage(spyLine);
            }
        }
        return true;
    }

    public Player lastTarget(Player player) {
        UUID id = lastTarget.get(player.getUniqueId());
        // Returns null when there was no conversation or when Bukkit's getPlayer finds the partner
        // offline.
        return id == null ? null : plugin.getServer().getPlayer(id);
    }

    public boolean isIgnored(UUID owner, UUID target) {
        return ignoreSet(owner).contains(target);
    }

    public boolean ignore(Player owner, Player target) {
        boolean added = ignoreSet(owner.getUniqueId()).add(target.getUniqueId());
        // The file is written only when the set changed, so a repeated ignore costs no save.
        if (added) saveIgnoreList(owner.getUniqueId(), ignoreSet(owner.getUniqueId()));
        return added;
    }

    public boolean unignore(Player owner, Player target) {
        boolean removed = ignoreSet(owner.getUniqueId()).remove(target.getUniqueId());
        if (removed) saveIgnoreList(owner.getUniqueId(), ignoreSet(owner.getUniqueId()));
        return removed;
    }

    public boolean toggleDms(Player owner) {
        boolean newState = !isDmsDisabled(owner.getUniqueId());
        dmsDisabled.put(owner.getUniqueId(), newState);
        YamlConfiguration cfg = data.get(owner.getUniqueId());
        cfg.set("dms_disabled", newState);
        data.save(owner.getUniqueId());
        return newState;
    }

    public boolean isDmsDisabled(UUID id) {
        // The first query per UUID reads the stored flag (default false); later queries use the
        // cache, which toggleDms keeps in step.
        return dmsDisabled.computeIfAbsent(id, k -> data.get(k).getBoolean("dms_disabled", false));
    }

    public boolean toggleSocialSpy(Player owner) {
        // Social spy is not cached here and is read straight from player data, which is also where
        // PlayerStatus.isSocialSpyOn reads it, so the toggle applies to the next message.
        YamlConfiguration cfg = data.get(owner.getUniqueId());
        boolean newState = !cfg.getBoolean("socialspy", false);
        cfg.set("socialspy", newState);
        data.save(owner.getUniqueId());
        return newState;
    }

    private Set<UUID> ignoreSet(UUID id) {
        // The set is loaded once per UUID and then mutated in place, so the cached copy is the
        // live one.
        return ignoreCache.computeIfAbsent(id, this::loadIgnoreList);
    }

    private Set<UUID> loadIgnoreList(UUID id) {
        Set<UUID> set = ConcurrentHashMap.newKeySet();
        YamlConfiguration cfg = data.get(id);
        for (String s : cfg.getStringList("ignored")) {
            // Entries that are not valid UUID strings are skipped, and they disappear from the
            // file at the next save.
            try { set.add(UUID.fromString(s)); } catch (IllegalArgumentException ignored) { }
        }
        return set;
    }

    private void saveIgnoreList(UUID id, Set<UUID> set) {
        YamlConfiguration cfg = data.get(id);
        // The whole stored list is replaced by the current set, in the set's iteration order.
        cfg.set("ignored", set.stream().map(UUID::toString).toList());
        data.save(id);
    }
}
