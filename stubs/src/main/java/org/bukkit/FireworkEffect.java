// Stand-in for the Paper API: own code written from the plug-in's calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public record FireworkEffect(List<Color> getColors, Type getType) {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<>();
        private Type type = Type.BALL;

        public Builder withColor(Color... c) { colors.addAll(List.of(c)); return this; }
        public Builder with(Type t) { type = t; return this; }
        public FireworkEffect build() { return new FireworkEffect(List.copyOf(colors), type); }
    }
}
