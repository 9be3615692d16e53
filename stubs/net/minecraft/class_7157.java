// Stand-in for the game's command registry access, handed to command callbacks; the mod's commands
// read no registry through it.
package net.minecraft;

public interface class_7157 {
}
