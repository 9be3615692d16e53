// Stand-in for the game's saved data: marked changed, it is written at the next save; its type
// says how to make a new one and how to read a saved one back.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public void method_80() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup);

    /** The third part is the game's data fixer type; the stand-in fixes no data and takes null. */
    public record class_8645<T extends class_18>(
            Supplier<T> constructor,
            BiFunction<class_2487, class_7225.class_7874, T> deserializer,
            Object dataFixType) {
    }
}
