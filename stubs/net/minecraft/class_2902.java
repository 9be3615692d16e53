// Stand-in for the game's heightmaps: the one kind the world reads, the highest block not air.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203
    }
}
