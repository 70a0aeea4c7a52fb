// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.Map;

public record ShapedRecipe(ItemStack getResult, String[] getShape, Map<Character, RecipeChoice> getChoiceMap) implements Recipe {
}
