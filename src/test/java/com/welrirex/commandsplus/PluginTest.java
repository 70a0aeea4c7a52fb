/*
 * Provides a harness for plug-in tests. Before each test it starts a Console in a JUnit temporary
 * directory, loads the plug-in from wherever its classes were built, and collects every printed
 * line in one synchronized list. Subclasses send console lines through run and check the collected
 * output with assertSaw or assertNotSaw, which search all lines printed since setup. The console
 * is stopped after each test, so no state carries over between tests.
 */
package com.welrirex.commandsplus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Base of every plug-in test: a fresh stand-in server per test with the plug-in enabled. */
public abstract class PluginTest {
    @TempDir protected Path dir;
    protected Console console;
    protected CommandsPlusPlugin plugin;
    /**
     * Code that walks this list locks it explicitly, because a synchronized list guards only
     * single calls and not iteration or subList copies.
     */
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());

    @BeforeEach
    void start() throws Exception {
        console = new Console(dir.toFile(), output::add);
        // The directory (or jar) the plug-in's classes were built into, whatever the build dir.
        File classes = new File(CommandsPlusPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        plugin = (CommandsPlusPlugin) console.load(classes);
    }

    @AfterEach
    void stop() { console.stop(); }

    /** Runs console lines and returns the lines they printed. */
    protected List<String> run(String... lines) {
        // Marks where this call's output starts, so lines printed by earlier calls are left out of
        // the returned copy.
        int from = output.size();
        for (String line : lines) console.line(line);
        synchronized (output) { return new ArrayList<>(output.subList(from, output.size())); }
    }

    protected void assertSaw(String fragment) {
        assertTrue(saw(fragment), "no line contains \"" + fragment + "\" in:\n" + String.join("\n", output));
    }

    protected void assertNotSaw(String fragment) {
        assertFalse(saw(fragment), "a line contains \"" + fragment + "\" in:\n" + String.join("\n", output));
    }

    protected Player player(String name) { return console.server().getPlayerExact(name); }

    private boolean saw(String fragment) {
        synchronized (output) { return output.stream().anyMatch(l -> l.contains(fragment)); }
    }
}
