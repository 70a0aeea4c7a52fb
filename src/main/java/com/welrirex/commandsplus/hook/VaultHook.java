package com.welrirex.commandsplus.hook;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

/** The economy as Vault serves it; looked up on each call, so a provider that arrives later counts. */
public final class VaultHook {
    public boolean isEnabled() { return economy() != null; }

    public Economy economy() {
        RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);
        return rsp == null ? null : rsp.getProvider();
    }
}
