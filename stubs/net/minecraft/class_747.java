// Stand-in for the game's named screen handler factory: makes a player's handler, under a title.
package net.minecraft;

public class class_747 {
    private final Factory factory;
    private final class_2561 title;

    public class_747(Factory factory, class_2561 title) {
        this.factory = factory;
        this.title = title;
    }

    public class_1703 create(int syncId, class_1661 playerInventory, class_1657 player) {
        return factory.create(syncId, playerInventory, player);
    }

    public class_2561 getTitle() {
        return title;
    }

    @FunctionalInterface
    public interface Factory {
        class_1703 create(int syncId, class_1661 playerInventory, class_1657 player);
    }
}
