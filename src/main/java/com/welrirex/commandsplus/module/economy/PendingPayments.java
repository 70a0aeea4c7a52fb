package com.welrirex.commandsplus.module.economy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The one payment each payer is waiting to confirm with /payconfirm; a new /pay replaces it. */
public final class PendingPayments {

    public record Payment(UUID target, double amount) { }

    private final Map<UUID, Payment> byPayer = new ConcurrentHashMap<>();

    public void put(UUID payer, UUID target, double amount) { byPayer.put(payer, new Payment(target, amount)); }

    /** Removes and returns the payer's payment, or null when none is waiting. */
    public Payment take(UUID payer) { return byPayer.remove(payer); }
}
