/*
 * Tests placing the gym structures from templates put into the server's template store by
 * holdTemplate: a two-block template spanning 48 by 4 by 33 lets each test check where both
 * corners land. generateFightingGym searches outward from the origin for a flat, dry spot, the
 * place methods take a given origin or centre, and each placement is recorded, so a second call
 * reports the saved spot unless forced and the leaders can be respawned relative to it. Records
 * are checked to survive a save and a restart on the same folder.
 */
package com.selsator.rzgyms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsator.rzgyms.structure.GymStructureManager;
import com.selsator.rzgyms.structure.GymStructureManager.PlacementResult;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3499;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GymStructureTest {
    private static final class_2680 STONE = new class_2680("minecraft:stone");
    private static final class_2680 WATER = new class_2680("minecraft:water");

    @TempDir
    Path world;

    private static class_2168 caller(MinecraftServer server) {
        return server.getCommandSource();
    }

    private static void holdTemplate(MinecraftServer server, String path) {
        class_3499 template = new class_3499(Map.of(new class_2338(0, 0, 0), STONE, new class_2338(47, 3, 32), STONE));
        // Stored under the rzgyms id the placement code loads, so it must be put there before any
        // placement call.
        server.method_30002().method_14183().put(class_2960.method_60655("rzgyms", path), template);
    }

    private static MinecraftServer withFightingTemplate(Path folder) {
        MinecraftServer server = Play.start(folder);
        holdTemplate(server, "gyms/fighting/fighting_1");
        return server;
    }

    /** Covers every column the search samples with water, so that no spot is found. */
    private static void flood(class_3218 world) {
        for (int x = -750; x <= 750; x++) {
            for (int z = -750; z <= 750; z += 16) {
                world.method_8652(new class_2338(x, 63, z), WATER, 2);
            }
        }
    }

    private static void raise(class_3218 world, int x, int z, int blocks) {
        // Stacks blocks from y 64 upward, on top of the row at y 63.
        for (int y = 64; y < 64 + blocks; y++) {
            world.method_8652(new class_2338(x, y, z), STONE, 2);
        }
    }

    @Test
    void aCallerGetsTheFightingGymNearestTheOriginAndTheLeaderIsAskedFor() {
        MinecraftServer server = withFightingTemplate(world);
        // 18 64 -14 is the nearest fit to the origin; the leader summon is only logged, so
        // System.err is captured.
        String log = Play.log(() -> assertEquals("Gimnasio de lucha colocado en 18 64 -14.",
                GymStructureManager.generateFightingGym(caller(server), false).message()));

        // Template 0,0,0 lands at -30 64 -14 and 47,3,32 at 17 67 18: x is shifted by -48 from the
        // reported origin, y and z are not.
        assertEquals(STONE, server.method_30002().method_8320(new class_2338(18 - 48, 64, -14)));
        assertEquals(STONE, server.method_30002().method_8320(new class_2338(18 - 1, 67, 18)));
        assertEquals(new class_2338(18, 64, -14), GymStructureManager.getFightingGymStatus(server.method_30002()).pos());
        // The summon point -9 71 13 is the origin plus -27, 7, 27, the same offset the respawn
        // test finds.
        assertTrue(log.contains("/execute rotated 180 0 run rctmod trainer summon_persistent gym_leader_1 at -9 71 13"));

        // Without force a second call reports the recorded spot; with force it places again.
        assertEquals("El gimnasio de lucha ya fue colocado en 18 64 -14.", GymStructureManager.generateFightingGym(caller(server), false).message());
        assertTrue(GymStructureManager.generateFightingGym(caller(server), true).success());
    }

    private String searchOn(String folder, int topOfColumn, class_2680 block) {
        MinecraftServer server = withFightingTemplate(world.resolve(folder));
        // The column at -30, -14, a corner of the 18 64 -14 spot, is filled from topOfColumn to
        // 63; air from -64 empties it completely.
        for (int y = topOfColumn; y <= 63; y++) {
            server.method_30002().method_8652(new class_2338(-30, y, -14), block, 2);
        }
        return GymStructureManager.generateFightingGym(caller(server), false).message();
    }

    @Test
    void theSearchRejectsWaterAirAndSteepColumns() {
        String next = "Gimnasio de lucha colocado en 34 64 -14.";
        // Either way that spot is rejected and the next one, 16 further along x at 34 64 -14, is
        // taken.
        assertEquals(next, searchOn("water", 63, WATER));
        assertEquals(next, searchOn("air", -64, new class_2680("minecraft:air")));

        MinecraftServer flooded = withFightingTemplate(world.resolve("flooded"));
        flood(flooded.method_30002());
        assertEquals("No encontre una zona plana dentro de X/Z -750..750 para colocar el gimnasio de lucha.",
                GymStructureManager.generateFightingGym(caller(flooded), false).message());
        // These are the origin's x minus 48, 32, 16 and 1 and its z plus 0, 16 and 32, so every
        // column the search samples for 18 -14 gets one block above the water and the spot becomes
        // flat at y 64.
        for (int x : new int[] {-30, -14, 2, 17}) {
            for (int z : new int[] {-14, 2, 18}) {
                raise(flooded.method_30002(), x, z, 1);
            }
        }
        // One corner five blocks high still passes and the gym sits at y 65, on the raised ground;
        // six blocks high makes the search fail even with force.
        raise(flooded.method_30002(), 17, 18, 5);
        assertEquals("Gimnasio de lucha colocado en 18 65 -14.", GymStructureManager.generateFightingGym(caller(flooded), true).message());
        raise(flooded.method_30002(), 17, 18, 6);
        assertFalse(GymStructureManager.generateFightingGym(caller(flooded), true).success());
    }

    @Test
    void aMissingTemplateFailsAndChangesNothing() {
        MinecraftServer server = Play.start(world);

        // No template was held in this test, so loading the piece fails.
        PlacementResult result = GymStructureManager.placeFightingGym(caller(server), new class_2338(0, 64, 0), false);

        assertEquals("No pude cargar la pieza rzgyms:gyms/fighting/fighting_1.", result.message());
        // -48 64 0 is where template 0,0,0 would have gone; it stays air and no placement is
        // recorded.
        assertTrue(server.method_30002().method_8320(new class_2338(-48, 64, 0)).method_26215());
        assertFalse(GymStructureManager.getFightingGymStatus(server.method_30002()).generated());
    }

    @Test
    void aCentredPlacementTakesItsBaseFromTheCentre() {
        MinecraftServer server = withFightingTemplate(world);

        // The origin is the centre plus 24 on x and minus 16 on z, half of the 48 by 33 footprint,
        // so with the -48 shift the blocks span x 76 to 123 and z 184 to 216.
        PlacementResult result = GymStructureManager.placeFightingGymCentered(caller(server), new class_2338(100, 64, 200), false);

        assertEquals("Gimnasio de lucha centrado en 100 64 200 con origen en 124 64 184.", result.message());
        assertEquals(STONE, server.method_30002().method_8320(new class_2338(124 - 48, 64, 184)));
    }

    @Test
    void leadersRespawnOnlyOnceTheirGymIsPlaced() {
        MinecraftServer server = withFightingTemplate(world);
        for (int piece = 1; piece <= 9; piece++) {
            // The normal gym is made of nine pieces, all held before it is placed.
            holdTemplate(server, "gyms/normal/gym_normal_" + piece);
        }
        // Before any placement no base is stored, so neither leader can be respawned.
        assertEquals("El gimnasio de lucha aun no tiene una base guardada.", GymStructureManager.respawnFightingLeader(caller(server)).message());
        assertEquals("El gimnasio normal aun no tiene una base guardada.", GymStructureManager.respawnNormalLeader(caller(server)).message());

        GymStructureManager.placeFightingGym(caller(server), new class_2338(0, 64, 0), false);
        GymStructureManager.placeNormalGym(caller(server), new class_2338(200, 64, 0), false);

        // The fighting base 0 64 0 plus -27, 7, 27 and the normal base 200 64 0 plus 59, 13, 27
        // give the two spawn points.
        assertEquals("Korrina fue enviada a -27 71 27.", GymStructureManager.respawnFightingLeader(caller(server)).message());
        assertEquals("Norman fue enviado a 259 77 27.", GymStructureManager.respawnNormalLeader(caller(server)).message());
    }

    @Test
    void placementRecordsSurviveASaveAndARestart() {
        MinecraftServer server = withFightingTemplate(world);
        GymStructureManager.placeFightingGym(caller(server), new class_2338(5, 70, 5), false);
        // The save writes the record; the second start reads the same folder and reports the saved
        // 5 70 5 instead of placing at 0 64 0.
        server.save();

        MinecraftServer again = withFightingTemplate(world);
        assertEquals("El gimnasio de lucha ya fue colocado en 5 70 5.",
                GymStructureManager.placeFightingGym(caller(again), new class_2338(0, 64, 0), false).message());
    }
}
