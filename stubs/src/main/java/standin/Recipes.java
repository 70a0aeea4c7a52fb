// Stand-in for the Paper API: the server's few crafting recipes.
package standin;

import static org.bukkit.Material.*;

import java.util.List;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.RecipeChoice.MaterialChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

public final class Recipes {
    private Recipes() { }

    /** Fresh recipes each call, in the order the server lists them. */
    public static List<Recipe> all() {
        // This stub lists five recipes, unlike Paper's full vanilla set, where sticks and crafting
        // tables also accept any plank type.
        return List.of(
                new ShapelessRecipe(new ItemStack(OAK_PLANKS, 4), List.of(one(OAK_LOG))),
                new ShapedRecipe(new ItemStack(STICK, 4), new String[] {"P", "P"}, Map.of('P', one(OAK_PLANKS))),
                new ShapedRecipe(new ItemStack(CRAFTING_TABLE), new String[] {"PP", "PP"}, Map.of('P', one(OAK_PLANKS))),
                new ShapedRecipe(new ItemStack(TORCH, 4), new String[] {"C", "S"},
                        Map.of('C', new MaterialChoice(COAL, CHARCOAL), 'S', one(STICK))),
                new ShapedRecipe(new ItemStack(DIAMOND_BLOCK), new String[] {"DDD", "DDD", "DDD"}, Map.of('D', one(DIAMOND))));
    }

    private static RecipeChoice one(Material m) { return new MaterialChoice(m); }
}
