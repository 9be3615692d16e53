// Stand-in for the game's data component types: the container.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9288> field_49622 = new class_9331<>("minecraft:container");

    private class_9334() {
    }
}
