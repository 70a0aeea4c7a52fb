/*
 * Declares the inventory module under the name inventory. It supplies the module's default player
 * messages and, when enabled, registers fourteen command labels, each bound to a new command
 * object built with the plugin.
 */
package com.welrirex.commandsplus.module.inventory;

import com.welrirex.commandsplus.core.ModuleContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Inventory and item manipulation commands.
 */
public final class InventoryModule implements com.welrirex.commandsplus.core.Module {

    @Override public String name() { return "inventory"; }

    @Override
    public Map<String, String> langDefaults() {
        Map<String, String> m = new LinkedHashMap<>();
        // Commands look these messages up under the inventory. prefix; RecipeCommand, for one,
        // sends inventory.invalid_item with a name value that fills %name%.
        m.put("not_found", "&cPlayer not found.");
        m.put("usage_skull", "&cUsage: /skull <player>");
        m.put("usage_item", "&cUsage: /i <item> [amount]");
        m.put("invalid_item", "&cUnknown item: &e%name%&c.");
        m.put("not_holding", "&cYou are not holding anything.");
        m.put("repaired", "&aRepaired your held item.");
        m.put("repaired_all", "&aRepaired all repairable items in your inventory.");
        m.put("not_repairable", "&cThat item cannot be repaired.");
        m.put("more", "&aStack maxed.");
        m.put("nothing_to_more", "&cYou are not holding anything stackable.");
        m.put("skull_given", "&aGave you &e%player%&a's head.");
        // Placeholders such as %player%, %amount% and %item% are filled from the key and value
        // pairs that a command passes when it sends the message.
        m.put("item_given", "&aGave you &e%amount%x %item%&a.");
        m.put("trash_opened", "&7Drop items in this inventory to delete them.");
        return m;
    }

    @Override
    public void onEnable(ModuleContext ctx) {
        // Each call pairs a label with a fresh command object that holds the plugin; the short
        // label i goes to ItemCommand.
        ctx.registerCommand("enderchest", new EnderChestCommand(ctx.plugin()));
        ctx.registerCommand("workbench", new WorkbenchCommand(ctx.plugin()));
        ctx.registerCommand("anvil", new AnvilCommand(ctx.plugin()));
        ctx.registerCommand("repair", new RepairCommand(ctx.plugin()));
        ctx.registerCommand("more", new MoreCommand(ctx.plugin()));
        ctx.registerCommand("skull", new SkullCommand(ctx.plugin()));
        ctx.registerCommand("i", new ItemCommand(ctx.plugin()));
        ctx.registerCommand("give", new GiveCommand(ctx.plugin()));
        ctx.registerCommand("trash", new TrashCommand(ctx.plugin()));
        ctx.registerCommand("enchant", new EnchantCommand(ctx.plugin()));
        ctx.registerCommand("condense", new CondenseCommand(ctx.plugin()));
        ctx.registerCommand("invsee", new InvseeCommand(ctx.plugin()));
        ctx.registerCommand("hat", new HatCommand(ctx.plugin()));
        ctx.registerCommand("recipe", new RecipeCommand(ctx.plugin()));
    }
}
