// Stand-in for the game's registry lookup, handed to saved data when it is read and written; the
// mod's saved data looks nothing up in it.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
