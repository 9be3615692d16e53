// Stand-in for the game client's draw context, painting into an image: textures are read from
// assets/<namespace>/<path> on the classpath (a missing one is an error), text in the stand-in
// renderer's blocks.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class class_332 {
    private final Graphics2D graphics;

    public class_332(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** Draws the part u, v, width, height of a texture of textureWidth x textureHeight at x, y. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        BufferedImage image = load(texture);
        double scaleX = image.getWidth() / (double) textureWidth;
        double scaleY = image.getHeight() / (double) textureHeight;
        graphics.drawImage(image, x, y, x + width, y + height,
                (int) (u * scaleX), (int) (v * scaleY), (int) ((u + width) * scaleX), (int) ((v + height) * scaleY), null);
    }

    /** A colour without alpha is opaque, as in the game. The stand-in draws no shadow. */
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        String string = text.toString();
        for (int i = 0; i < string.length(); i++) {
            if (!Character.isWhitespace(string.charAt(i))) {
                graphics.fillRect(x + i * class_327.CHAR_WIDTH, y, class_327.CHAR_WIDTH - 1, 7);
            }
        }
    }

    private static BufferedImage load(class_2960 texture) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = class_332.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing texture " + texture);
            }
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
