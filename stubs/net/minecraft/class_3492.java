// Stand-in for the game's structure placement settings, each setter returning the settings.
package net.minecraft;

public class class_3492 {
    private class_2415 mirror;
    private class_2470 rotation;
    private boolean ignoreEntities;
    private boolean updateNeighbors;
    private class_9822 liquidSettings;

    public class_3492 method_15125(class_2415 mirror) {
        this.mirror = mirror;
        return this;
    }

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    public class_3492 method_15133(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    public class_3492 method_15131(boolean updateNeighbors) {
        this.updateNeighbors = updateNeighbors;
        return this;
    }

    public class_3492 method_61020(class_9822 liquidSettings) {
        this.liquidSettings = liquidSettings;
        return this;
    }
}
