// Stand-in for the game's block state: the block's id.
package net.minecraft;

public record class_2680(String id) {
    public boolean method_26215() {
        return id.equals("minecraft:air");
    }
}
