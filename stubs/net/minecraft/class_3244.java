// Stand-in for the game's player connection: each packet sent is kept and printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_3244 implements PacketSender {
    private final class_3222 player;
    private final List<class_2596> sent = new ArrayList<>();

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_2596 packet) {
        // Unlike the game, no client receives it.
        sent.add(packet);
        System.out.println("[" + player.method_5477() + "] " + packet);
    }

    public class_3222 method_32311() {
        return player;
    }

    public List<class_2596> getSent() {
        return sent;
    }
}
