// Stand-in for the game's liquid settings of a structure placement.
package net.minecraft;

public enum class_9822 {
    field_52237
}
