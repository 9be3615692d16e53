// Stand-in for the game's structure template: blocks at positions relative to its origin. Placing
// writes them into the world from the given origin; a template without blocks places nothing. The
// stand-in's settings know no mirror or rotation but none, and templates hold no entities.
package net.minecraft;

import java.util.Map;

public class class_3499 {
    private final Map<class_2338, class_2680> blocks;

    public class_3499(Map<class_2338, class_2680> blocks) {
        this.blocks = Map.copyOf(blocks);
    }

    public boolean method_15172(class_3218 world, class_2338 pos, class_2338 pivot, class_3492 placementData, class_5819 random, int flags) {
        if (blocks.isEmpty()) {
            return false;
        }
        blocks.forEach((offset, state) -> world.method_8652(pos.method_10081(offset), state, flags));
        return true;
    }
}
