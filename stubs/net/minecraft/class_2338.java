// Stand-in for the game's block position: x, y, z, unchangeable.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10081(class_2338 other) {
        return new class_2338(x + other.x, y + other.y, z + other.z);
    }

    public class_2338 method_10059(class_2338 other) {
        return new class_2338(x - other.x, y - other.y, z - other.z);
    }

    public class_2338 method_10062() {
        return this;
    }

    /** 26 bits of x, 26 of z and 12 of y, packed into one long. */
    public long method_10063() {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }
}
