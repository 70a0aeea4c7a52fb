package com.welrirex.commandsplus.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A Module is one independent feature area (e.g. homes, warps, kits).
 * Implement this interface, then register in {@link ModuleRegistry} to add it.
 */
public interface Module {
    /** Stable id used in config: modules.&lt;name&gt;.enabled */
    String name();

    /** Default config values set in config.yml under modules.&lt;name&gt;.* when missing. */
    default Map<String, Object> configDefaults() { return Collections.emptyMap(); }

    /** Default language keys for this module. */
    default Map<String, String> langDefaults() { return Collections.emptyMap(); }

    /** Permission nodes this module defines. */
    default List<String> permissions() { return Collections.emptyList(); }

    /** Called when the module is enabled (server start or reload). Register commands/listeners here via the context. */
    void onEnable(ModuleContext ctx);

    /** Called on shutdown or before reload. */
    default void onDisable() { }

    /** Reloads the module; by default disables and re-enables it. */
    default void onReload(ModuleContext ctx) { onDisable(); onEnable(ctx); }
}
