package com.welrirex.commandsplus.module.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrirex.commandsplus.PluginTest;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Checks the economy module through console and player commands. It covers balances, the ranked
 * top list, admin give, take, set and reset, amount checks, payments with a confirmation step for
 * large sums, and behaviour with no economy provider. Amounts print with a dollar sign, thousands
 * separators and two decimals.
 */
class EconomyTest extends PluginTest {

    /**
     * Joins both players and gives Alice the stated amount, so a test starts from known balances.
     */
    private void alice(String money) { run("join Alice", "join Bob", "console /eco give Alice " + money); }

    @Test
    void balance() {
        alice("50");
        run("Alice /balance", "Alice /bal Bob", "console /balance");
        assertSaw("[Alice] [CMDS+] Your balance: $50.00");
        assertSaw("[Alice] [CMDS+] Balance of Bob: $0.00");
        assertSaw("[console] [CMDS+] Usage: /balance [player]");
    }

    @Test
    void baltop() {
        // This runs before anyone has money, so the empty-list message is expected.
        run("console /baltop");
        assertSaw("[console] [CMDS+] No balances tracked.");
        alice("10");
        String text = String.join("\n", run("console /eco give Bob 20", "console /baltop"));
        // Bob's line must come before Alice's, which shows the list is ordered by balance, highest
        // first.
        int bob = text.indexOf("[console]   1. Bob — $20.00");
        assertTrue(bob >= 0 && bob < text.indexOf("[console]   2. Alice — $10.00"), text);
    }

    @Test
    void ecoGiveTakeSetReset() {
        alice("100");
        run("console /eco take Alice 30", "console /balance Alice", "console /eco set Alice 5", "console /balance Alice",
                "console /eco reset Alice", "console /balance Alice");
        assertSaw("Balance of Alice: $70.00");
        assertSaw("Balance of Alice: $5.00");
        assertSaw("[console] [CMDS+] Reset Alice's balance.");
        assertSaw("Balance of Alice: $0.00");
        // Bob quits before being paid, so give must also work for an offline player who has joined
        // before. An unknown name is refused, and its balance reads as zero.
        run("quit Bob", "console /eco give Nobody 100", "console /balance Nobody", "console /eco give Bob 7", "console /balance Bob");
        assertSaw("[console] [CMDS+] Player not found.");
        assertSaw("Balance of Nobody: $0.00");
        assertSaw("Balance of Bob: $7.00");
    }

    @Test
    void ecoRejectsBadAmounts() {
        alice("100");
        // A non-number, zero and a negative amount are each rejected.
        List<String> out = run("console /eco give Alice abc", "console /eco take Alice 0", "console /eco set Alice -1");
        assertEquals(3, out.stream().filter(l -> l.endsWith("[CMDS+] Invalid amount.")).count(), String.join("\n", out));
        // Taking more than the balance is refused and shows the current $100.00.
        run("console /eco take Alice 500");
        assertSaw("[console] [CMDS+] Alice doesn't have that much. (has $100.00)");
        assertNotSaw("Took");
    }

    @Test
    void payBelowThresholdMovesAtOnce() {
        alice("100");
        run("Alice /pay Bob 40");
        assertSaw("[Alice] [CMDS+] Paid $40.00 to Bob. New balance: $60.00");
        assertSaw("[Bob] [CMDS+] You received $40.00 from Alice.");
    }

    @Test
    void payAtThresholdWaitsForConfirm() {
        // Starting at 2500, a payment of 1000 is at the confirmation threshold, so Bob's balance
        // stays at zero until /payconfirm.
        alice("2500");
        run("Alice /pay Bob 1000", "Bob /balance");
        assertSaw("/payconfirm");
        assertSaw("[Bob] [CMDS+] Your balance: $0.00");
        // The second confirm finds nothing pending, so a pending payment can be confirmed only
        // once.
        run("Alice /payconfirm", "Alice /payconfirm");
        assertSaw("[Alice] [CMDS+] Paid $1,000.00 to Bob. New balance: $1,500.00");
        assertSaw("[Alice] [CMDS+] You have no payment to confirm.");
    }

    @Test
    void payNeedsFundsAlsoAtConfirm() {
        alice("1200");
        // 1300 is more than 1200 and fails at once. 1100 waits for confirmation, but after 500 is
        // taken the confirm finds only 700 and fails.
        run("Alice /pay Bob 1300", "Alice /pay Bob 1100", "console /eco take Alice 500", "Alice /payconfirm");
        assertSaw("[Alice] [CMDS+] You don't have enough money. (have $1,200.00)");
        assertSaw("[Alice] [CMDS+] You don't have enough money. (have $700.00)");
        assertNotSaw("Paid");
    }

    @Test
    void payRejectsBadInput() {
        alice("10");
        run("Alice /pay Zed 5", "Alice /pay Bob -1", "Alice /pay Bob abc", "Alice /pay Bob");
        assertSaw("[Alice] [CMDS+] Player not found.");
        assertSaw("[Alice] [CMDS+] Invalid amount.");
        assertSaw("[Alice] [CMDS+] Usage: /pay <player> <amount>");
    }

    @Test
    void noProviderRegistersNothing() {
        alice("10");
        // Removing the registered economy service and then reloading leaves the module without a
        // provider, so /balance is expected to give no answer.
        console.server().getServicesManager().unregister(plugin.vault().economy());
        List<String> out = run("console /cmds reload", "console /balance Alice");
        assertSaw("[CommandsPlus] [economy] no Vault provider");
        assertTrue(out.stream().noneMatch(l -> l.contains("Balance of")), String.join("\n", out));
    }
}
