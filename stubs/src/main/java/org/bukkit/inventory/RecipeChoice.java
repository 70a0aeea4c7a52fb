// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.Material;

public interface RecipeChoice {
    final class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        public MaterialChoice(Material... choices) { this.choices = List.of(choices); }

        public List<Material> getChoices() { return choices; }
    }
}
