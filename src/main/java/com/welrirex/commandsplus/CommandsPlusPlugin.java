/*
 * Holds the core services, lets modules bind their commands, and answers /support and /cmds
 * itself. onEnable builds each service and then the ModuleRegistry. The registry gets bind as a
 * callback, which sets a module's executor on its plugin.yml command and records it in bound.
 * reload and "/cmds enable|disable" unbind every recorded command before registry.reloadAll, so
 * any command left unbound falls back to onCommand here. onQuit saves and drops a player's data
 * after every other quit handler has run, and onDisable saves all data once the modules are
 * disabled.
 */
package com.welrirex.commandsplus;

import com.welrirex.commandsplus.core.AuditLog;
import com.welrirex.commandsplus.core.CooldownService;
import com.welrirex.commandsplus.core.Lang;
import com.welrirex.commandsplus.core.MessageService;
import com.welrirex.commandsplus.core.ModuleRegistry;
import com.welrirex.commandsplus.core.PlayerDataStore;
import com.welrirex.commandsplus.hook.LuckPermsHook;
import com.welrirex.commandsplus.hook.VaultHook;
import com.welrirex.commandsplus.module.help.HelpRenderer;
import com.welrirex.commandsplus.util.Text;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/** The plug-in: core services, modules, and its own /cmds and /support (an unbound command lands here too). */
public final class CommandsPlusPlugin extends JavaPlugin implements Listener {
    /**
     * Used whenever config.yml has no "prefix" key; the & codes are turned into colours by
     * Text.color or Text.parse.
     */
    private static final String DEFAULT_PREFIX = "&8[&bCMDS+&8] &7";

    /**
     * Set once in onEnable; uptimeSeconds measures from it.
     */
    private long startedAt;
    private Lang lang;
    private PlayerDataStore playerData;
    private CooldownService cooldowns;
    private AuditLog audit;
    private MessageService messages;
    private LuckPermsHook luckperms;
    private VaultHook vault;
    private ModuleRegistry registry;
    /** Commands bound to a module's executor, unbound again before each reload. */
    private final List<PluginCommand> bound = new ArrayList<>();

    @Override
    public void onEnable() {
        // The services are built before the registry, because modules reach them through the
        // getters below, which would return null until these assignments run.
        startedAt = System.currentTimeMillis();
        saveDefaultConfig();
        lang = new Lang(this);
        lang.load();
        playerData = new PlayerDataStore(this);
        cooldowns = new CooldownService();
        audit = new AuditLog(this);
        messages = new MessageService(this, playerData);
        luckperms = new LuckPermsHook();
        vault = new VaultHook();
        // bind is handed over as a callback, so a module's executor can reach a plugin.yml command
        // only through bind and is always recorded in bound.
        registry = new ModuleRegistry(this, this::bind);
        registry.registerAll();
        registry.enableAll();
        // Registers onQuit; the plugin is both the listener and its owner.
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        registry.disableAll();
        // Saved after disableAll, so data changed while modules shut down is also written.
        playerData.saveAll();
    }

    /**
     * Returns false and logs a warning when plugin.yml has no such command. The cast throws
     * ClassCastException if the executor is not a CommandExecutor. A tab completer is set only
     * when the same object also implements TabCompleter.
     */
    private boolean bind(String name, Object executor) {
        PluginCommand command = getCommand(name);
        if (command == null) {
            getLogger().warning("/" + name + " is missing from plugin.yml");
            return false;
        }
        command.setExecutor((CommandExecutor) executor);
        if (executor instanceof TabCompleter completer) command.setTabCompleter(completer);
        // Recorded so reload can unbind it later.
        bound.add(command);
        return true;
    }

    /** disableAll leaves commands bound, so unbind them first: a module left off must not answer. */
    private void reload() {
        for (PluginCommand command : bound) {
            // In Bukkit, a null executor makes the owning plugin the executor again, so the
            // command then reaches onCommand here, which returns false for any name other than
            // support or cmds.
            command.setExecutor(null);
            command.setTabCompleter(null);
        }
        // Cleared so that reloadAll, which binds commands again, starts from an empty list with no
        // stale or repeated entries.
        bound.clear();
        registry.reloadAll();
    }

    /** MONITOR runs after every module's quit handler, so what they wrote is saved before it is dropped. */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent e) {
        // Saving must come before invalidate, or the cached changes are dropped before they are
        // written.
        playerData.save(e.getPlayer().getUniqueId());
        playerData.invalidate(e.getPlayer().getUniqueId());
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (command.getName().equals("support")) {
            // The label falls back to the invite itself, and the whole message opens the invite
            // URL when clicked.
            String invite = getConfig().getString("support.discord_invite", "");
            sender.sendMessage(prefixComponent().append(lang.component("core.support",
                    "label", getConfig().getString("support.discord_label", invite)).clickEvent(ClickEvent.openUrl(invite))));
            return true;
        }
        // Returning false makes Bukkit show the command's usage from plugin.yml.
        if (!command.getName().equals("cmds") || args.length == 0) return false;
        switch (args[0].toLowerCase()) {
            case "reload" -> {
                reload();
                // The count is read after reloadAll, so it reflects the new config.
                lang.send(sender, "core.reloaded", "count", registry.enabledCount());
            }
            case "modules" -> {
                lang.send(sender, "core.modules_header", "enabled", registry.enabledCount(), "total", registry.all().size());
                for (String name : registry.all().keySet()) sendModule(sender, name);
            }
            case "enable", "disable" -> {
                if (args.length < 2) return false;
                if (registry.get(args[1]) == null) {
                    lang.send(sender, "core.unknown_module", "name", args[1]);
                    return true;
                }
                // reloadAll re-reads config.yml, so the flag is saved first.
                getConfig().set("modules." + args[1] + ".enabled", args[0].equalsIgnoreCase("enable"));
                saveConfig();
                reload();
                sendModule(sender, args[1]);
            }
            case "version" -> lang.send(sender, "core.version", "version", getDescription().getVersion(),
                    "vault", hooked(vault.isEnabled()), "luckperms", hooked(luckperms.isEnabled()));
            case "help" -> {
                int page = 1;
                // A page that is not a number leaves page 1. The admin flag is always true here,
                // unlike HelpCommand, which receives it.
                if (args.length > 1) try { page = Integer.parseInt(args[1]); } catch (NumberFormatException ignored) { }
                new HelpRenderer(this).render(sender, page, true);
            }
            default -> { return false; }
        }
        return true;
    }

    private void sendModule(CommandSender sender, String name) {
        // The & codes in the state value go into the placeholder before parsing, so they are
        // coloured along with the rest of the line.
        lang.send(sender, "core.module_line", "name", name, "state", registry.isEnabled(name) ? "&aenabled" : "&cdisabled");
    }

    private static String hooked(boolean on) { return on ? "&ahooked" : "&cnot hooked"; }

    /**
     * Returns a legacy colour-coded String for code that concatenates text; prefixComponent
     * returns the same prefix as an Adventure Component for Lang.send.
     */
    public String prefix() { return Text.color(getConfig().getString("prefix", DEFAULT_PREFIX)); }
    public Component prefixComponent() { return Text.parse(getConfig().getString("prefix", DEFAULT_PREFIX)); }
    public Lang lang() { return lang; }
    public PlayerDataStore playerData() { return playerData; }
    public CooldownService cooldowns() { return cooldowns; }
    public AuditLog audit() { return audit; }
    public MessageService messages() { return messages; }
    public LuckPermsHook luckperms() { return luckperms; }
    public VaultHook vault() { return vault; }
    public ModuleRegistry registry() { return registry; }
    /**
     * Integer division truncates, so 1,999 ms of uptime reads as 1 second.
     */
    public long uptimeSeconds() { return (System.currentTimeMillis() - startedAt) / 1000L; }
}
