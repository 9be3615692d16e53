// Stand-in for the game's text formatting: the colours and styles the mod names.
package net.minecraft;

public enum class_124 {
    field_1065, // gold
    field_1067, // bold
    field_1075, // aqua
    field_1080  // gray
}
