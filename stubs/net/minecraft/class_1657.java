// Stand-in for the game's player: an entity with a 36-slot inventory, the selected hotbar slot in
// its main hand. A player's UUID follows from its name, as on an offline server.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();

    protected class_1657(String name) {
        super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public class_1661 getInventory() {
        return inventory;
    }

    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(inventory.selectedSlot);
    }

    /** Puts the stack into the inventory; false when it does not all fit. */
    public boolean method_7270(class_1799 stack) {
        return inventory.insert(stack);
    }

    public void method_7328(class_1799 stack, boolean throwRandomly) {
        System.out.println("[" + method_5477() + "] dropped " + stack);
    }
}
