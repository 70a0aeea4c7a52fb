// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public record FireworkEffect(List<Color> getColors) {
    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<>();

        public Builder withColor(Color... c) { colors.addAll(List.of(c)); return this; }
        public FireworkEffect build() { return new FireworkEffect(List.copyOf(colors)); }
    }
}
