// Stand-in for the game's block rotation: none.
package net.minecraft;

public enum class_2470 {
    field_11467
}
