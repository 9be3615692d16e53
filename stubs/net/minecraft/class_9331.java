// Stand-in for the game's data component type, known by its id.
package net.minecraft;

public record class_9331<T>(String id) {
}
