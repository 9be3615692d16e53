// Stand-in for the game's world: whether it is the client's copy.
package net.minecraft;

public class class_1937 {
    public final boolean field_9236;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }
}
