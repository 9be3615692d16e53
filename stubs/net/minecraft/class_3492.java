// Stand-in for the game's structure placement settings, each setter returning the settings. The
// stand-in's placement applies none of them: the only mirror and rotation it knows are none, and its
// templates hold no entities or liquids.
package net.minecraft;

public class class_3492 {
    public class_3492 method_15125(class_2415 mirror) {
        return this;
    }

    public class_3492 method_15123(class_2470 rotation) {
        return this;
    }

    public class_3492 method_15133(boolean ignoreEntities) {
        return this;
    }

    public class_3492 method_15131(boolean updateNeighbors) {
        return this;
    }

    public class_3492 method_61020(class_9822 liquidSettings) {
        return this;
    }
}
