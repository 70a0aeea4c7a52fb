// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.List;

public record ShapelessRecipe(ItemStack getResult, List<RecipeChoice> getChoiceList) implements Recipe {
}
