/*
 * Checks the badge case from the player's side: Ana gets the case first and then the awarded
 * badges, uses the case in her main hand, and the test drives the opened handler with quick moves
 * by slot index. Results are read from handler slots, from the contents stored on the held case
 * stack after closing, and from the screen-1.png image found in the world folder after the case is
 * used.
 */
package com.selsator.rzgyms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsator.rzgyms.screen.BadgeCaseScreenHandler;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_1268;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Handler slots: 0-6 the case, 7-33 inventory 9-35, 34-42 the hotbar 0-8. */
class BadgeCaseTest {
    @TempDir
    Path world;

    /**
     * Giving the case before any award puts it in inventory slot 0, which is handler slot 34; with
     * one gym the badge then sits in hotbar slot 1, handler slot 35.
     */
    private class_3222 playerWithCaseAndBadges(int gyms) {
        class_3222 ana = Play.op(Play.start(world), "Ana");
        ana.method_7270(new class_1799(RZGyms.BADGE_CASE));
        for (int gym = 1; gym <= gyms; gym++) {
            Play.run(ana, "/rzgyms award gym_leader_" + gym);
        }
        return ana;
    }

    private static class_1703 use(class_3222 player) {
        // Uses whatever is in the main hand, here the case in slot 0, and returns the handler that
        // use opened.
        player.method_5998(class_1268.field_5808).method_7909().method_7836(player.method_51469(), player, class_1268.field_5808);
        return player.getOpenHandler();
    }

    private static class_1792 item(class_1703 handler, int slot) {
        // An empty slot reads as a null item here, which the quick-move test asserts on.
        return handler.field_7761.get(slot).method_7677().method_7909();
    }

    @Test
    void aBadgeMovedIntoTheCaseIsThereAfterCloseAndReopen() {
        class_3222 ana = playerWithCaseAndBadges(1);

        class_1703 handler = use(ana);
        assertTrue(handler instanceof BadgeCaseScreenHandler);
        // 7 case slots plus 27 inventory slots plus 9 hotbar slots make 43.
        assertEquals(43, handler.field_7761.size());
        handler.method_7601(ana, 35);
        assertEquals(RZGyms.GYM_1_BADGE, item(handler, 0));
        ana.closeHandledScreen();

        // Reading the contents back from the case stack itself, not from the handler, shows the
        // move was written into the item before the case is used again.
        List<class_1799> held = ana.getInventory().method_5438(0).method_57825(class_9334.field_49622, class_9288.field_49334).getStacks();
        assertEquals(RZGyms.GYM_1_BADGE, held.get(0).method_7909());
        assertEquals(RZGyms.GYM_1_BADGE, item(use(ana), 0));
    }

    @Test
    void quickMoveTakesABadgeToItsOwnSlotOnlyAndSendsItBack() {
        class_3222 ana = playerWithCaseAndBadges(2);
        ana.method_7270(new class_1799(RZGyms.GYM_2_BADGE));
        ana.method_7270(new class_1799(class_7923.field_41178.get(class_2960.method_60655("minecraft", "stick"))));
        class_1703 handler = use(ana);

        // Slot 36 is hotbar 2, holding the second gym's badge; it must skip case slot 0 and land
        // in slot 1.
        handler.method_7601(ana, 36);
        assertEquals(null, item(handler, 0));
        assertEquals(RZGyms.GYM_2_BADGE, item(handler, 1));

        // The copy in slot 37 finds its case slot taken, so nothing moves and the returned stack
        // is empty; the stick in 38 has no case slot at all.
        assertTrue(handler.method_7601(ana, 37).method_7960());
        assertEquals(RZGyms.GYM_2_BADGE, item(handler, 37));
        assertTrue(handler.method_7601(ana, 38).method_7960());
        assertEquals("minecraft:stick x1", handler.field_7761.get(38).method_7677().toString());

        // Taken out of the case, the badge is expected in hotbar slot 8, handler slot 42.
        handler.method_7601(ana, 1);
        assertEquals(null, item(handler, 1));
        assertEquals(RZGyms.GYM_2_BADGE, ana.getInventory().method_5438(8).method_7909());
    }

    @Test
    void theScreenDrawsItsTextureAndCentredTitles() throws IOException {
        use(playerWithCaseAndBadges(0));

        BufferedImage image = ImageIO.read(world.resolve("screen-1.png").toFile());
        // A 427 by 240 screen and a 256 by 220 texture give left 85 and top 10, so the pixel
        // checked is at 86, 60.
        int left = (427 - 256) / 2;
        int top = (240 - 220) / 2;
        assertEquals(0xFFC6C6C6, image.getRGB(left + 1, top + 50));
        // 19 characters at 6 pixels each make 114, so the title starts at 85 + 71 = 156, on row
        // 19.
        int titleWidth = "Estuche de Medallas".length() * 6;
        assertEquals(List.of(left + (256 - titleWidth) / 2, top + 9), corner(image, 0xFF2A2723));
        assertEquals(List.of(left + 47, top + 128), corner(image, 0xFFE8E8E8));
    }

    /** The top left of the pixels of that colour. */
    private static List<Integer> corner(BufferedImage image, int color) {
        // Minimum x and minimum y are taken separately, so the result is the top-left of the
        // bounding box and need not itself have that colour; with no match both stay at
        // Integer.MAX_VALUE.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) == color) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                }
            }
        }
        return List.of(minX, minY);
    }
}
