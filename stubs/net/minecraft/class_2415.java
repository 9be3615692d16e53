// Stand-in for the game's block mirror: none.
package net.minecraft;

public enum class_2415 {
    field_11302
}
