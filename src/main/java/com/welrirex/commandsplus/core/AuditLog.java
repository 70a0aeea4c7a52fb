/*
 * Writes staff actions to audit.log in the plugin's data folder, one line per call. Each line has
 * the form "[date-time] actor action target | detail". The target and the detail part are each
 * left out when passed as null. A failed write is logged as a warning and not thrown.
 */
package com.welrirex.commandsplus.core;

import com.welrirex.commandsplus.CommandsPlusPlugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

/** Appends one dated line per staff action to audit.log in the data folder. */
public final class AuditLog {
    private final CommandsPlusPlugin plugin;
    private final File file;

    public AuditLog(CommandsPlusPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "audit.log");
    }

    public synchronized void log(String actor, String action, String target, String detail) {
        // withNano(0) drops fractions of a second, so the stamp ends at whole seconds.
        String line = "[" + LocalDateTime.now().withNano(0) + "] " + actor + " " + action
                + (target == null ? "" : " " + target) + (detail == null ? "" : " | " + detail) + System.lineSeparator();
        try {
            // CREATE makes the file on the first write, and APPEND keeps what is already there;
            // log is synchronized, so two callers cannot interleave their lines.
            Files.writeString(file.toPath(), line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            plugin.getLogger().warning("Failed to write audit.log: " + e.getMessage());
        }
    }
}
