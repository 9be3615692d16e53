// Stand-in for the game's fluid state, read from the block that holds it: water and lava are fluids.
package net.minecraft;

import java.util.Set;

public record class_3610(String blockId) {
    private static final Set<String> FLUIDS = Set.of("minecraft:water", "minecraft:lava");

    public boolean method_15769() {
        return !FLUIDS.contains(blockId);
    }
}
