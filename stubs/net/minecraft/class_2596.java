// Stand-in for the game's packet: something the server sends to a player.
package net.minecraft;

public interface class_2596 {
}
