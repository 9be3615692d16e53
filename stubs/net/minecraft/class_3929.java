// Stand-in for the game client's handled screens: links a handler type to a screen constructor, and
// on an open-screen message makes the client's handler with the type's factory, the screen for it,
// and draws it once into a PNG of a 427 x 240 window, as the client would show it.
package net.minecraft;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class class_3929 {
    private static final int WINDOW_WIDTH = 427;
    private static final int WINDOW_HEIGHT = 240;
    private static final Map<class_3917<?>, Provider<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type, Provider<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Returns the PNG drawn, or null when no screen is linked to the type (no client loaded). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Path open(class_3917<?> type, int syncId, class_2561 title, class_1661 inventory, Path folder) throws IOException {
        Provider provider = PROVIDERS.get(type);
        if (provider == null) {
            return null;
        }
        class_465<?> screen = provider.create(type.create(syncId, inventory), inventory, title);
        screen.init(WINDOW_WIDTH, WINDOW_HEIGHT);
        BufferedImage image = new BufferedImage(WINDOW_WIDTH, WINDOW_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        screen.method_25394(new class_332(graphics), -1, -1, 0.0F);
        graphics.dispose();
        Path file = folder.resolve("screen-" + syncId + ".png");
        ImageIO.write(image, "png", file.toFile());
        return file;
    }

    @FunctionalInterface
    public interface Provider<M extends class_1703, U extends class_465<M>> {
        U create(M handler, class_1661 playerInventory, class_2561 title);
    }
}
