// Stand-in for the game's registries: items and screen handler types. The game's own items are
// not rebuilt; the stick stands for them, so that an item that is no badge can be had.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();

    static {
        class_2378.method_10230(field_41178, class_2960.method_60655("minecraft", "stick"), new class_1792(new class_1792.class_1793()));
    }

    private class_7923() {
    }
}
