/*
 * Declares the economy module's config and message defaults and, when the plugin's Vault hook is
 * enabled, registers the economy commands. If the hook is not enabled, onEnable logs one line and
 * returns, so none of the commands are registered. Each executor gets the plugin reference, and
 * the two payment commands also get a shared object for pending payments.
 */
package com.welrirex.commandsplus.module.economy;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Player-to-player and admin economy commands, backed by a Vault-registered
 * economy provider. If Vault has no provider, {@link #onEnable} only logs a
 * notice and registers nothing.
 *
 * <p>Commands:</p>
 * <ul>
 *   <li>{@code /pay <player> <amount>}</li>
 *   <li>{@code /payconfirm} — confirm a pending payment</li>
 *   <li>{@code /balance [player]} — alias {@code /bal}</li>
 *   <li>{@code /baltop} — top 10 by balance (async)</li>
 *   <li>{@code /eco give|take|set|reset <player> [amount]}</li>
 * </ul>
 */
public final class EconomyModule implements com.welrirex.commandsplus.core.Module {

    @Override
    public String name() {
        return "economy";
    }

    @Override
    public Map<String, Object> configDefaults() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("confirm_threshold", 1000.0);
        return m;
    }

    @Override
    public Map<String, String> langDefaults() {
        // Message templates; call sites look them up as economy.<key>, matching name(), and the
        // %name% tokens are filled from the name/value pairs passed to lang().send or
        // lang().component, e.g. %amount% from "amount".
        Map<String, String> m = new LinkedHashMap<>();
        m.put("usage_pay", "<red>Usage: /pay <player> <amount>");
        m.put("usage_balance", "<red>Usage: /balance [player]");
        m.put("usage_eco", "<red>Usage: /eco <give|take|set|reset> <player> [amount]");
        m.put("not_found", "<red>Player not found.");
        m.put("invalid_amount", "<red>Invalid amount.");
        m.put("not_enough", "<red>You don't have enough money. <gray>(have <yellow>%have%<gray>)");
        m.put("paid_sender", "<green>Paid <yellow>%amount% <green>to <yellow>%player%<green>. <gray>New balance: <white>%balance%");
        m.put("paid_target", "<green>You received <yellow>%amount% <green>from <yellow>%player%<green>.");
        m.put("balance_self", "<gray>Your balance: <gold><bold>%amount%");
        m.put("balance_other", "<gray>Balance of <yellow>%player%<gray>: <gold><bold>%amount%");
        m.put("baltop_header", "<bold><gradient:#00ffd5:#00aaff:#a855f7>             Top Balances</gradient></bold>");
        m.put("baltop_line", "  <gray>%rank%. <white>%player% <gray>— <gold>%amount%");
        m.put("baltop_empty", "<gray>No balances tracked.");
        m.put("eco_given", "<green>Gave <yellow>%amount% <green>to <yellow>%player%<green>.");
        m.put("eco_taken", "<green>Took <yellow>%amount% <green>from <yellow>%player%<green>.");
        m.put("eco_not_enough", "<yellow>%player% <red>doesn't have that much. <gray>(has <yellow>%have%<gray>)");
        m.put("eco_set", "<green>Set <yellow>%player%<green>'s balance to <yellow>%amount%<green>.");
        m.put("eco_reset", "<green>Reset <yellow>%player%<green>'s balance.");
        m.put("vault_missing", "<red>Economy commands require Vault and an economy provider plugin.");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // Every executor registered below calls plugin.vault().economy() when run, so registration
        // is gated on the hook being enabled.
        if (!ctx.plugin().vault().isEnabled()) {
            ctx.plugin().getLogger().info("[economy] no Vault provider — /pay /balance /baltop /eco unavailable");
            return;
        }
        // One instance per enable, passed to both pay and payconfirm so they work on the same
        // pending state.
        PendingPayments pending = new PendingPayments();
        ctx.registerCommand("pay", new PayCommand(ctx.plugin(), pending));
        ctx.registerCommand("payconfirm", new PayConfirmCommand(ctx.plugin(), pending));
        // balance and bal get separate BalanceCommand instances; each holds only the plugin
        // reference, so they behave the same.
        ctx.registerCommand("balance", new BalanceCommand(ctx.plugin()));
        ctx.registerCommand("bal", new BalanceCommand(ctx.plugin()));
        ctx.registerCommand("baltop", new BalTopCommand(ctx.plugin()));
        ctx.registerCommand("eco", new EcoCommand(ctx.plugin()));
    }
}
