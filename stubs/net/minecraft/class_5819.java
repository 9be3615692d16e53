// Stand-in for the game's random source. The stand-in's templates have no processors, so nothing
// draws from it; it only stands where the placement hands one on.
package net.minecraft;

public class class_5819 {
    private class_5819() {
    }

    public static class_5819 method_43049(long seed) {
        return new class_5819();
    }
}
