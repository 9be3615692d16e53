// Stand-in for the game's typed action result: whether a use went through, and the stack it left.
package net.minecraft;

public record class_1271<T>(boolean success, T value) {
    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>(true, value);
    }

    public static <T> class_1271<T> pass(T value) {
        return new class_1271<>(false, value);
    }
}
