// Stand-in for the game's title times packet, in ticks.
package net.minecraft;

public record class_5905(int fadeIn, int stay, int fadeOut) implements class_2596 {
    @Override
    public String toString() {
        return "title times: " + fadeIn + " " + stay + " " + fadeOut;
    }
}
