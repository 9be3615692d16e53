// Stand-in for the game's server player: what is sent to it goes through its connection; it opens a
// screen handler, whose screen the stand-in client draws into <world>/screen-<syncId>.png.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    private final MinecraftServer server;
    private class_1703 openHandler;
    private int syncId;

    public class_3222(MinecraftServer server, String name) {
        super(name);
        this.server = server;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        field_13987.method_14364(new class_7439(message, overlay));
    }

    public class_3218 method_51469() {
        return server.method_30002();
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public void method_17355(class_747 factory) {
        closeHandledScreen();
        syncId = syncId % 100 + 1;
        openHandler = factory.create(syncId, getInventory(), this);
        try {
            // Unlike the game, no open-screen packet goes through the connection; the screen is
            // drawn here.
            Path drawn = class_3929.open(openHandler.getType(), syncId, factory.getTitle(), getInventory(), server.getFolder());
            if (drawn != null) {
                System.out.println("[" + method_5477() + "] screen " + factory.getTitle() + " drawn to " + drawn);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_1703 getOpenHandler() {
        return openHandler;
    }

    public void closeHandledScreen() {
        if (openHandler != null) {
            openHandler.method_7595(this);
            // The game instead falls back to the player's own inventory handler and sends a close
            // packet.
            openHandler = null;
        }
    }

    public class_2168 getCommandSource() {
        return new class_2168(server, this, server.method_3760().getPermissionLevel(this), method_5477().getString(), false);
    }
}
