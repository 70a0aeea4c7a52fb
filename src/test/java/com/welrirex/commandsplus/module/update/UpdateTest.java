/*
 * Tests the update check. Each case sets the update url, saves the config, reloads from the
 * console and has op Alice join. A local HTTP server returns a version string. A newer version
 * than the running 1.0.0 gives a log warning and a notice to Alice, an equal one gives no notice,
 * an empty url gives one skip line, and a failed fetch gives a warning.
 */
package com.welrirex.commandsplus.module.update;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.welrirex.commandsplus.PluginTest;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.jupiter.api.Test;

class UpdateTest extends PluginTest {
    /** Points the setting at url, reloads, then op Alice joins; returns what that printed. */
    private List<String> reloadWith(String url) {
        plugin.getConfig().set("modules.update.url", url);
        plugin.saveConfig();
        // Alice is made op and then rejoins, so the join that may show the notice happens as an
        // operator.
        return run("console /cmds reload", "wait 0.5", "join Alice", "op Alice", "quit Alice", "join Alice");
    }

    /** Serves the body on 127.0.0.1 while the check runs. */
    private void serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the url.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> { x.sendResponseHeaders(200, body.length()); x.getResponseBody().write(body.getBytes()); x.close(); });
        http.start();
        try { reloadWith("http://127.0.0.1:" + http.getAddress().getPort() + "/version"); } finally { http.stop(0); }
    }

    @Test
    void newerVersionLoggedAndOpsTold() throws Exception {
        serve("9.9.9\n");
        assertSaw("[CommandsPlus] WARNING: [update] A new version is available: 9.9.9 (running 1.0.0)");
        assertSaw("[Alice] [CMDS+] CommandsPlus 9.9.9 is available (running 1.0.0).");
    }

    @Test
    void sameVersionMeansNoNotice() throws Exception {
        serve("1.0.0");
        assertNotSaw("is available");
    }

    @Test
    void emptyUrlOneLine() {
        assertEquals(List.of("[CommandsPlus] [update] No update url set; skipping the update check."),
                reloadWith("").stream().filter(l -> l.contains("[update]")).toList());
    }

    @Test
    void fetchFailure() {
        // The test expects port 1 on the loopback address to refuse the connection, so the check
        // fails.
        reloadWith("http://127.0.0.1:1/version");
        assertSaw("[CommandsPlus] WARNING: [update] Update check failed: ");
        assertNotSaw("is available");
    }
}
