/*
 * Places prebuilt structures into a world from lists of saved templates, records each one under a
 * string key in GymStructureStorage, and for two of them also summons a trainer through a server
 * command. Every placement first loads all of a structure's templates, then places each one at the
 * base combined with that piece's offset, and only then marks the key as generated. Without force,
 * a key already marked blocks a second placement. The Centered variants turn a center position
 * into a base using a per-structure center offset and then reuse the same flow. The fighting gym
 * can also search a fixed square of terrain for the flattest spot near the origin by sampling
 * surface heights.
 */
package com.selsator.rzgyms.structure;

import com.selsator.rzgyms.RZGyms;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_5819;
import net.minecraft.class_9822;

/**
 * Holds only static members; the private constructor prevents instances, and the only state that
 * outlives a call is what GymStructureStorage keeps for the world.
 */
public final class GymStructureManager {
    /**
     * Storage keys: each place method checks and marks only its own key, so structures are tracked
     * independently and the same key is used to report where an earlier placement went.
     */
    public static final String FIGHTING_GYM_ID = "fighting";
    /**
     * Trainer id inserted into the summon command text for the fighting gym leader.
     */
    public static final String FIGHTING_LEADER_TRAINER_ID = "gym_leader_1";
    public static final String FLYING_GYM_ID = "flying";
    public static final String WATER_GYM_ID = "water";
    public static final String NORMAL_GYM_ID = "normal";
    /**
     * Trainer id inserted into the summon command text for the normal gym leader.
     */
    public static final String NORMAL_LEADER_TRAINER_ID = "gym_leader_4";
    public static final String NETHER_LEAGUE_ID = "nether_league";
    public static final String END_LEAGUE_ID = "end_league";
    public static final String DISTORTION_LEAGUE_ID = "distortion_league";
    public static final String CASINO_ID = "casino";
    public static final String BATTLE_ARENA_ID = "battle_arena";

    /**
     * Inclusive bounds of the square the fighting gym search scans on both X and Z; the failure
     * message quotes them.
     */
    private static final int SEARCH_MIN = -750;
    private static final int SEARCH_MAX = 750;
    /**
     * Footprint size used only by the search: a candidate covers X from baseX - 48 to baseX - 1
     * and Z from baseZ to baseZ + 32.
     */
    private static final int FIGHTING_GYM_WIDTH_X = 48;
    private static final int FIGHTING_GYM_LENGTH_Z = 33;
    /**
     * Spacing between candidate bases; with the shifted ranges this gives 91 X values times 92 Z
     * values, 8372 candidates in all.
     */
    private static final int SEARCH_STEP = 16;
    /**
     * Largest accepted difference between the highest and lowest sampled top heights; a spread of
     * exactly 4 is still accepted.
     */
    private static final int MAX_HEIGHT_SPREAD = 4;
    /**
     * Spacing of height samples inside a footprint: the 48-wide X axis is sampled at +0, +16, +32
     * and +47, and the 33-long Z axis at +0, +16 and +32, so 12 columns per candidate.
     */
    private static final int FOOTPRINT_SAMPLE_STEP = 16;
    /**
     * Center offsets, one per structure, that each Centered method passes with the center position
     * to method_10059 to get the base it places from.
     */
    private static final class_2338 FIGHTING_GYM_CENTER_OFFSET = new class_2338(-24, 0, 16);
    private static final class_2338 FLYING_GYM_CENTER_OFFSET = new class_2338(64, 0, 96);
    private static final class_2338 WATER_GYM_CENTER_OFFSET = new class_2338(120, 0, 120);
    private static final class_2338 NORMAL_GYM_CENTER_OFFSET = new class_2338(60, 0, 92);
    private static final class_2338 NETHER_LEAGUE_CENTER_OFFSET = new class_2338(46, 0, 46);
    private static final class_2338 END_LEAGUE_CENTER_OFFSET = new class_2338(50, 0, 96);
    private static final class_2338 DISTORTION_LEAGUE_CENTER_OFFSET = new class_2338(72, 0, 96);
    private static final class_2338 CASINO_CENTER_OFFSET = new class_2338(30, 0, 24);
    private static final class_2338 BATTLE_ARENA_CENTER_OFFSET = new class_2338(24, 0, 23);

    /**
     * The single fighting piece sits at X offset -48, the same as minus FIGHTING_GYM_WIDTH_X,
     * which is why the search treats the footprint as lying below baseX on the X axis.
     */
    private static final List<GymPiece> FIGHTING_GYM_PIECES = List.of(
        new GymPiece("gyms/fighting/fighting_1", new class_2338(-48, 0, 0))
    );
    /**
     * Offsets from a stored base to the spot where each leader is summoned; the respawn methods
     * and their success messages use the same offsets.
     */
    private static final class_2338 FIGHTING_LEADER_OFFSET = new class_2338(-27, 7, 27);
    private static final class_2338 NORMAL_LEADER_OFFSET = new class_2338(59, 13, 27);
    /**
     * Pieces are placed in list order; several sit at nonzero Y offsets (48 up, or -20 and -26
     * down), so they are placed above or below the ground layer of pieces.
     */
    private static final List<GymPiece> FLYING_GYM_PIECES = List.of(
        new GymPiece("gyms/flying/gym_flying_7", new class_2338(0, 0, 0)),
        new GymPiece("gyms/flying/gym_flying_8", new class_2338(48, 0, 0)),
        new GymPiece("gyms/flying/gym_flying_9", new class_2338(96, 0, 0)),
        new GymPiece("gyms/flying/gym_flying_6", new class_2338(0, 0, 48)),
        new GymPiece("gyms/flying/gym_flying_13", new class_2338(48, 0, 48)),
        new GymPiece("gyms/flying/gym_flying_10", new class_2338(81, 0, 48)),
        new GymPiece("gyms/flying/gym_flying_5", new class_2338(0, 0, 96)),
        new GymPiece("gyms/flying/gym_flying_12", new class_2338(48, 0, 96)),
        new GymPiece("gyms/flying/gym_flying_11", new class_2338(81, 0, 96)),
        new GymPiece("gyms/flying/gym_flying_4", new class_2338(0, 0, 144)),
        new GymPiece("gyms/flying/gym_flying_2", new class_2338(33, 0, 144)),
        new GymPiece("gyms/flying/gym_flying_1", new class_2338(81, 0, 144)),
        new GymPiece("gyms/flying/gym_flying_3", new class_2338(33, 48, 144)),
        new GymPiece("gyms/flying/gym_flying_14", new class_2338(39, -26, 58)),
        new GymPiece("gyms/flying/gym_flying_15", new class_2338(74, -20, 106)),
        new GymPiece("gyms/flying/gym_flying_17", new class_2338(8, -26, 71)),
        new GymPiece("gyms/flying/gym_flying_16", new class_2338(39, -26, 106))
    );
    /**
     * A 5 by 5 grid spaced 48 apart on X and Z, plus one extra piece at Y offset 48 listed right
     * after the grid piece at (96, 0, 96), so it is placed after that one.
     */
    private static final List<GymPiece> WATER_GYM_PIECES = List.of(
        new GymPiece("gyms/water/gym_agua_1", new class_2338(0, 0, 0)),
        new GymPiece("gyms/water/gym_agua_10", new class_2338(48, 0, 0)),
        new GymPiece("gyms/water/gym_agua_11", new class_2338(96, 0, 0)),
        new GymPiece("gyms/water/gym_agua_20", new class_2338(144, 0, 0)),
        new GymPiece("gyms/water/gym_agua_21", new class_2338(192, 0, 0)),
        new GymPiece("gyms/water/gym_agua_2", new class_2338(0, 0, 48)),
        new GymPiece("gyms/water/gym_agua_9", new class_2338(48, 0, 48)),
        new GymPiece("gyms/water/gym_agua_12", new class_2338(96, 0, 48)),
        new GymPiece("gyms/water/gym_agua_19", new class_2338(144, 0, 48)),
        new GymPiece("gyms/water/gym_agua_22", new class_2338(192, 0, 48)),
        new GymPiece("gyms/water/gym_agua_3", new class_2338(0, 0, 96)),
        new GymPiece("gyms/water/gym_agua_8", new class_2338(48, 0, 96)),
        new GymPiece("gyms/water/gym_agua_13", new class_2338(96, 0, 96)),
        new GymPiece("gyms/water/gym_agua_26", new class_2338(92, 48, 106)),
        new GymPiece("gyms/water/gym_agua_18", new class_2338(144, 0, 96)),
        new GymPiece("gyms/water/gym_agua_23", new class_2338(192, 0, 96)),
        new GymPiece("gyms/water/gym_agua_4", new class_2338(0, 0, 144)),
        new GymPiece("gyms/water/gym_agua_7", new class_2338(48, 0, 144)),
        new GymPiece("gyms/water/gym_agua_14", new class_2338(96, 0, 144)),
        new GymPiece("gyms/water/gym_agua_17", new class_2338(144, 0, 144)),
        new GymPiece("gyms/water/gym_agua_24", new class_2338(192, 0, 144)),
        new GymPiece("gyms/water/gym_agua_5", new class_2338(0, 0, 192)),
        new GymPiece("gyms/water/gym_agua_6", new class_2338(48, 0, 192)),
        new GymPiece("gyms/water/gym_agua_15", new class_2338(96, 0, 192)),
        new GymPiece("gyms/water/gym_agua_16", new class_2338(144, 0, 192)),
        new GymPiece("gyms/water/gym_agua_25", new class_2338(192, 0, 192))
    );
    /**
     * Nine pieces at irregular offsets; none is at the zero offset, so base is not a corner of any
     * piece.
     */
    private static final List<GymPiece> NORMAL_GYM_PIECES = List.of(
        new GymPiece("gyms/normal/gym_normal_6", new class_2338(55, 0, 15)),
        new GymPiece("gyms/normal/gym_normal_5", new class_2338(27, 0, 15)),
        new GymPiece("gyms/normal/gym_normal_4", new class_2338(15, 0, 41)),
        new GymPiece("gyms/normal/gym_normal_7", new class_2338(60, 0, 41)),
        new GymPiece("gyms/normal/gym_normal_2", new class_2338(8, 0, 74)),
        new GymPiece("gyms/normal/gym_normal_3", new class_2338(15, 0, 74)),
        new GymPiece("gyms/normal/gym_normal_8", new class_2338(60, 0, 89)),
        new GymPiece("gyms/normal/gym_normal_1", new class_2338(15, 0, 122)),
        new GymPiece("gyms/normal/gym_normal_9", new class_2338(63, 0, 122))
    );
    /**
     * Four pieces; the last one starts at Z 45 rather than 48.
     */
    private static final List<GymPiece> NETHER_LEAGUE_PIECES = List.of(
        new GymPiece("leagues/nether/nether_league_1", new class_2338(0, 0, 0)),
        new GymPiece("leagues/nether/nether_league_2", new class_2338(0, 0, 48)),
        new GymPiece("leagues/nether/nether_league_4", new class_2338(48, 0, 0)),
        new GymPiece("leagues/nether/nether_league_3", new class_2338(48, 0, 45))
    );
    /**
     * Some pieces have X offset -20, so parts of this league extend past the base on the negative
     * X side.
     */
    private static final List<GymPiece> END_LEAGUE_PIECES = List.of(
        new GymPiece("leagues/end/end_league_1", new class_2338(42, 0, 0)),
        new GymPiece("leagues/end/end_league_3v2", new class_2338(14, 0, 45)),
        new GymPiece("leagues/end/end_league_2v2", new class_2338(50, 0, 45)),
        new GymPiece("leagues/end/end_league_5", new class_2338(-20, 0, 57)),
        new GymPiece("leagues/end/end_league_4", new class_2338(86, 0, 57)),
        new GymPiece("leagues/end/end_league_8", new class_2338(14, 0, 93)),
        new GymPiece("leagues/end/end_league_7", new class_2338(50, 0, 93)),
        new GymPiece("leagues/end/end_league_9", new class_2338(-20, 0, 105)),
        new GymPiece("leagues/end/end_league_6", new class_2338(86, 0, 105)),
        new GymPiece("leagues/end/end_league_12", new class_2338(14, 0, 141)),
        new GymPiece("leagues/end/end_league_11", new class_2338(50, 0, 141)),
        new GymPiece("leagues/end/end_league_13", new class_2338(-20, 0, 153)),
        new GymPiece("leagues/end/end_league_10", new class_2338(86, 0, 153)),
        new GymPiece("leagues/end/end_league_16", new class_2338(14, 0, 165)),
        new GymPiece("leagues/end/end_league_15", new class_2338(50, 0, 165))
    );
    /**
     * Stacked layers at Y offsets 48 and 96 are each listed after the ground piece of the same
     * column, so lower layers are placed first.
     */
    private static final List<GymPiece> DISTORTION_LEAGUE_PIECES = List.of(
        new GymPiece("leagues/distortion/distorion_league_1", new class_2338(48, 0, 17)),
        new GymPiece("leagues/distortion/distorion_league_2", new class_2338(0, 0, 48)),
        new GymPiece("leagues/distortion/distorion_league_2-1", new class_2338(0, 48, 48)),
        new GymPiece("leagues/distortion/distorion_league_6", new class_2338(48, 0, 65)),
        new GymPiece("leagues/distortion/distorion_league_3", new class_2338(96, 0, 48)),
        new GymPiece("leagues/distortion/distorion_league_3-1", new class_2338(96, 48, 48)),
        new GymPiece("leagues/distortion/distorion_league_5", new class_2338(0, 0, 96)),
        new GymPiece("leagues/distortion/distorion_league_5-1", new class_2338(0, 48, 96)),
        new GymPiece("leagues/distortion/distorion_league_5-2", new class_2338(0, 96, 96)),
        new GymPiece("leagues/distortion/distorion_league_7", new class_2338(48, 0, 96)),
        new GymPiece("leagues/distortion/distorion_league_7-1", new class_2338(48, 48, 96)),
        new GymPiece("leagues/distortion/distorion_league_4", new class_2338(96, 0, 96)),
        new GymPiece("leagues/distortion/distorion_league_4-1", new class_2338(96, 48, 96)),
        new GymPiece("leagues/distortion/distorion_league_4-2", new class_2338(96, 96, 96))
    );
    /**
     * The only piece list built with placeEntities set to true, so only these templates are placed
     * with their entities.
     */
    private static final List<GymPiece> CASINO_PIECES = List.of(
        new GymPiece("extras/casino/casino_1", new class_2338(0, 0, 0), true),
        new GymPiece("extras/casino/casino_2", new class_2338(33, 0, 0), true)
    );
    /**
     * Single-piece structure placed through placePieceGroup.
     */
    private static final List<GymPiece> BATTLE_ARENA_PIECES = List.of(
        new GymPiece("extras/arena/garena_freefire", new class_2338(0, 0, 0))
    );

    private GymStructureManager() {
    }

    /**
     * Runs the full terrain search before placeFightingGym checks storage, so even an already
     * generated gym without force costs a full scan before it is rejected; a failed search passes
     * its message through.
     */
    public static PlacementResult generateFightingGym(class_2168 source, boolean force) {
        PlacementSearchResult searchResult = findFightingGymBase(source.method_9225());
        if (searchResult.basePos() == null) {
            return PlacementResult.failed(searchResult.message());
        }

        return placeFightingGym(source, searchResult.basePos(), force);
    }

    /**
     * Places the fighting gym at the given base and then summons its leader; the same two-pass
     * flow as placePieceGroup, kept separate so the summon can run after marking.
     */
    public static PlacementResult placeFightingGym(class_2168 source, class_2338 basePos, boolean force) {
        class_3218 world = source.method_9225();
        GymStructureStorage storage = GymStructureStorage.get(world);
        // With force the stored flag is ignored and the gym is placed again, after which
        // markGenerated is called with the new base.
        if (storage.hasGenerated(FIGHTING_GYM_ID) && !force) {
            class_2338 existingPos = storage.getGeneratedPos(FIGHTING_GYM_ID);
            return PlacementResult.failed("El gimnasio de lucha ya fue colocado en " + formatPos(existingPos) + ".");
        }

        // All templates are fetched before any is placed, so a missing template fails the call
        // with nothing built and nothing marked.
        List<LoadedPiece> loadedPieces = new ArrayList<>();
        for (GymPiece piece : FIGHTING_GYM_PIECES) {
            Optional<class_3499> template = world.method_14183().method_15094(piece.templateId());
            if (template.isEmpty()) {
                return PlacementResult.failed("No pude cargar la pieza " + piece.templateId() + ".");
            }
            loadedPieces.add(new LoadedPiece(piece, template.get()));
        }

        // Pieces are placed in list order; if one fails, earlier pieces stay in the world, the
        // method returns at once and the key is not marked.
        for (LoadedPiece loadedPiece : loadedPieces) {
            class_2338 piecePos = basePos.method_10081(loadedPiece.piece().offset());
            boolean placed = placeTemplate(world, loadedPiece.template(), piecePos, loadedPiece.piece().placeEntities());
            if (!placed) {
                return PlacementResult.failed("Fallo al colocar la pieza " + loadedPiece.piece().templateId() + ".");
            }
        }

        // Marking happens only after every piece reports success, and before the leader is
        // summoned.
        storage.markGenerated(FIGHTING_GYM_ID, basePos);
        // The summon is a command request whose outcome is not checked, so the result is success
        // even if the command fails.
        summonFightingLeader(source, basePos);
        RZGyms.LOGGER.info("Placed fighting gym at {}", formatPos(basePos));
        return PlacementResult.success("Gimnasio de lucha colocado en " + formatPos(basePos) + ".");
    }

    /**
     * A failed result is returned unchanged; only a success message is replaced to quote both the
     * center and the derived base.
     */
    public static PlacementResult placeFightingGymCentered(class_2168 source, class_2338 centerPos, boolean force) {
        class_2338 basePos = centerPos.method_10059(FIGHTING_GYM_CENTER_OFFSET);
        PlacementResult result = placeFightingGym(source, basePos, force);
        if (!result.success()) {
            return result;
        }

        return PlacementResult.success("Gimnasio de lucha centrado en " + formatPos(centerPos)
            + " con origen en " + formatPos(basePos) + ".");
    }

    /**
     * Same flow as placeFightingGym with the water pieces and key, but no trainer is summoned.
     */
    public static PlacementResult placeWaterGym(class_2168 source, class_2338 basePos, boolean force) {
        class_3218 world = source.method_9225();
        GymStructureStorage storage = GymStructureStorage.get(world);
        if (storage.hasGenerated(WATER_GYM_ID) && !force) {
            class_2338 existingPos = storage.getGeneratedPos(WATER_GYM_ID);
            return PlacementResult.failed("El gimnasio de agua ya fue colocado en " + formatPos(existingPos) + ".");
        }

        List<LoadedPiece> loadedPieces = new ArrayList<>();
        for (GymPiece piece : WATER_GYM_PIECES) {
            Optional<class_3499> template = world.method_14183().method_15094(piece.templateId());
            if (template.isEmpty()) {
                return PlacementResult.failed("No pude cargar la pieza " + piece.templateId() + ".");
            }
            loadedPieces.add(new LoadedPiece(piece, template.get()));
        }

        for (LoadedPiece loadedPiece : loadedPieces) {
            class_2338 piecePos = basePos.method_10081(loadedPiece.piece().offset());
            boolean placed = placeTemplate(world, loadedPiece.template(), piecePos, loadedPiece.piece().placeEntities());
            if (!placed) {
                return PlacementResult.failed("Fallo al colocar la pieza " + loadedPiece.piece().templateId() + ".");
            }
        }

        storage.markGenerated(WATER_GYM_ID, basePos);
        RZGyms.LOGGER.info("Placed water gym at {}", formatPos(basePos));
        return PlacementResult.success("Gimnasio de agua colocado en " + formatPos(basePos) + ".");
    }

    /**
     * Derives the base from WATER_GYM_CENTER_OFFSET; failures pass through, success gets a message
     * with both positions.
     */
    public static PlacementResult placeWaterGymCentered(class_2168 source, class_2338 centerPos, boolean force) {
        class_2338 basePos = centerPos.method_10059(WATER_GYM_CENTER_OFFSET);
        PlacementResult result = placeWaterGym(source, basePos, force);
        if (!result.success()) {
            return result;
        }

        return PlacementResult.success("Gimnasio de agua centrado en " + formatPos(centerPos)
            + " con origen en " + formatPos(basePos) + ".");
    }

    /**
     * Same flow as placeFightingGym with the flying pieces and key, and no trainer summon.
     */
    public static PlacementResult placeFlyingGym(class_2168 source, class_2338 basePos, boolean force) {
        class_3218 world = source.method_9225();
        GymStructureStorage storage = GymStructureStorage.get(world);
        if (storage.hasGenerated(FLYING_GYM_ID) && !force) {
            class_2338 existingPos = storage.getGeneratedPos(FLYING_GYM_ID);
            return PlacementResult.failed("El gimnasio volador ya fue colocado en " + formatPos(existingPos) + ".");
        }

        List<LoadedPiece> loadedPieces = new ArrayList<>();
        for (GymPiece piece : FLYING_GYM_PIECES) {
            Optional<class_3499> template = world.method_14183().method_15094(piece.templateId());
            if (template.isEmpty()) {
                return PlacementResult.failed("No pude cargar la pieza " + piece.templateId() + ".");
            }
            loadedPieces.add(new LoadedPiece(piece, template.get()));
        }

        for (LoadedPiece loadedPiece : loadedPieces) {
            class_2338 piecePos = basePos.method_10081(loadedPiece.piece().offset());
            boolean placed = placeTemplate(world, loadedPiece.template(), piecePos, loadedPiece.piece().placeEntities());
            if (!placed) {
                return PlacementResult.failed("Fallo al colocar la pieza " + loadedPiece.piece().templateId() + ".");
            }
        }

        storage.markGenerated(FLYING_GYM_ID, basePos);
        RZGyms.LOGGER.info("Placed flying gym at {}", formatPos(basePos));
        return PlacementResult.success("Gimnasio volador colocado en " + formatPos(basePos) + ".");
    }

    /**
     * Derives the base from FLYING_GYM_CENTER_OFFSET; failures pass through unchanged.
     */
    public static PlacementResult placeFlyingGymCentered(class_2168 source, class_2338 centerPos, boolean force) {
        class_2338 basePos = centerPos.method_10059(FLYING_GYM_CENTER_OFFSET);
        PlacementResult result = placeFlyingGym(source, basePos, force);
        if (!result.success()) {
            return result;
        }

        return PlacementResult.success("Gimnasio volador centrado en " + formatPos(centerPos)
            + " con origen en " + formatPos(basePos) + ".");
    }

    /**
     * Same flow as placeFightingGym with the normal pieces and key; the normal leader is summoned
     * after the key is marked.
     */
    public static PlacementResult placeNormalGym(class_2168 source, class_2338 basePos, boolean force) {
        class_3218 world = source.method_9225();
        GymStructureStorage storage = GymStructureStorage.get(world);
        if (storage.hasGenerated(NORMAL_GYM_ID) && !force) {
            class_2338 existingPos = storage.getGeneratedPos(NORMAL_GYM_ID);
            return PlacementResult.failed("El gimnasio normal ya fue colocado en " + formatPos(existingPos) + ".");
        }

        List<LoadedPiece> loadedPieces = new ArrayList<>();
        for (GymPiece piece : NORMAL_GYM_PIECES) {
            Optional<class_3499> template = world.method_14183().method_15094(piece.templateId());
            if (template.isEmpty()) {
                return PlacementResult.failed("No pude cargar la pieza " + piece.templateId() + ".");
            }
            loadedPieces.add(new LoadedPiece(piece, template.get()));
        }

        for (LoadedPiece loadedPiece : loadedPieces) {
            class_2338 piecePos = basePos.method_10081(loadedPiece.piece().offset());
            boolean placed = placeTemplate(world, loadedPiece.template(), piecePos, loadedPiece.piece().placeEntities());
            if (!placed) {
                return PlacementResult.failed("Fallo al colocar la pieza " + loadedPiece.piece().templateId() + ".");
            }
        }

        storage.markGenerated(NORMAL_GYM_ID, basePos);
        summonNormalLeader(source, basePos);
        RZGyms.LOGGER.info("Placed normal gym at {}", formatPos(basePos));
        return PlacementResult.success("Gimnasio normal colocado en " + formatPos(basePos) + ".");
    }

    /**
     * Derives the base from NORMAL_GYM_CENTER_OFFSET, so the leader spawn follows the derived base
     * plus NORMAL_LEADER_OFFSET.
     */
    public static PlacementResult placeNormalGymCentered(class_2168 source, class_2338 centerPos, boolean force) {
        class_2338 basePos = centerPos.method_10059(NORMAL_GYM_CENTER_OFFSET);
        PlacementResult result = placeNormalGym(source, basePos, force);
        if (!result.success()) {
            return result;
        }

        return PlacementResult.success("Gimnasio normal centrado en " + formatPos(centerPos)
            + " con origen en " + formatPos(basePos) + ".");
    }

    /**
     * Same flow as placeFightingGym with the nether pieces and key, and no trainer summon.
     */
    public static PlacementResult placeNetherLeague(class_2168 source, class_2338 basePos, boolean force) {
        class_3218 world = source.method_9225();
        GymStructureStorage storage = GymStructureStorage.get(world);
        if (storage.hasGenerated(NETHER_LEAGUE_ID) && !force) {
            class_2338 existingPos = storage.getGeneratedPos(NETHER_LEAGUE_ID);
            return PlacementResult.failed("La liga Nether ya fue colocada en " + formatPos(existingPos) + ".");
        }

        List<LoadedPiece> loadedPieces = new ArrayList<>();
        for (GymPiece piece : NETHER_LEAGUE_PIECES) {
            Optional<class_3499> template = world.method_14183().method_15094(piece.templateId());
            if (template.isEmpty()) {
                return PlacementResult.failed("No pude cargar la pieza " + piece.templateId() + ".");
            }
            loadedPieces.add(new LoadedPiece(piece, template.get()));
        }

        for (LoadedPiece loadedPiece : loadedPieces) {
            class_2338 piecePos = basePos.method_10081(loadedPiece.piece().offset());
            boolean placed = placeTemplate(world, loadedPiece.template(), piecePos, loadedPiece.piece().placeEntities());
            if (!placed) {
                return PlacementResult.failed("Fallo al colocar la pieza " + loadedPiece.piece().templateId() + ".");
            }
        }

        storage.markGenerated(NETHER_LEAGUE_ID, basePos);
        RZGyms.LOGGER.info("Placed nether league at {}", formatPos(basePos));
        return PlacementResult.success("Liga Nether colocada en " + formatPos(basePos) + ".");
    }

    /**
     * Derives the base from NETHER_LEAGUE_CENTER_OFFSET; failures pass through unchanged.
     */
    public static PlacementResult placeNetherLeagueCentered(class_2168 source, class_2338 centerPos, boolean force) {
        class_2338 basePos = centerPos.method_10059(NETHER_LEAGUE_CENTER_OFFSET);
        PlacementResult result = placeNetherLeague(source, basePos, force);
        if (!result.success()) {
            return result;
        }

        return PlacementResult.success("Liga Nether centrada en " + formatPos(centerPos)
            + " con origen en " + formatPos(basePos) + ".");
    }

    /**
     * Same flow as placeFightingGym with the end pieces and key, and no trainer summon.
     */
    public static PlacementResult placeEndLeague(class_2168 source, class_2338 basePos, boolean force) {
        class_3218 world = source.method_9225();
        GymStructureStorage storage = GymStructureStorage.get(world);
        if (storage.hasGenerated(END_LEAGUE_ID) && !force) {
            class_2338 existingPos = storage.getGeneratedPos(END_LEAGUE_ID);
            return PlacementResult.failed("La liga End ya fue colocada en " + formatPos(existingPos) + ".");
        }

        List<LoadedPiece> loadedPieces = new ArrayList<>();
        for (GymPiece piece : END_LEAGUE_PIECES) {
            Optional<class_3499> template = world.method_14183().method_15094(piece.templateId());
            if (template.isEmpty()) {
                return PlacementResult.failed("No pude cargar la pieza " + piece.templateId() + ".");
            }
            loadedPieces.add(new LoadedPiece(piece, template.get()));
        }

        for (LoadedPiece loadedPiece : loadedPieces) {
            class_2338 piecePos = basePos.method_10081(loadedPiece.piece().offset());
            boolean placed = placeTemplate(world, loadedPiece.template(), piecePos, loadedPiece.piece().placeEntities());
            if (!placed) {
                return PlacementResult.failed("Fallo al colocar la pieza " + loadedPiece.piece().templateId() + ".");
            }
        }

        storage.markGenerated(END_LEAGUE_ID, basePos);
        RZGyms.LOGGER.info("Placed end league at {}", formatPos(basePos));
        return PlacementResult.success("Liga End colocada en " + formatPos(basePos) + ".");
    }

    /**
     * Derives the base from END_LEAGUE_CENTER_OFFSET; failures pass through unchanged.
     */
    public static PlacementResult placeEndLeagueCentered(class_2168 source, class_2338 centerPos, boolean force) {
        class_2338 basePos = centerPos.method_10059(END_LEAGUE_CENTER_OFFSET);
        PlacementResult result = placeEndLeague(source, basePos, force);
        if (!result.success()) {
            return result;
        }

        return PlacementResult.success("Liga End centrada en " + formatPos(centerPos)
            + " con origen en " + formatPos(basePos) + ".");
    }

    /**
     * Same flow as placeFightingGym with the distortion pieces and key, and no trainer summon.
     */
    public static PlacementResult placeDistortionLeague(class_2168 source, class_2338 basePos, boolean force) {
        class_3218 world = source.method_9225();
        GymStructureStorage storage = GymStructureStorage.get(world);
        if (storage.hasGenerated(DISTORTION_LEAGUE_ID) && !force) {
            class_2338 existingPos = storage.getGeneratedPos(DISTORTION_LEAGUE_ID);
            return PlacementResult.failed("La liga distorsion ya fue colocada en " + formatPos(existingPos) + ".");
        }

        List<LoadedPiece> loadedPieces = new ArrayList<>();
        for (GymPiece piece : DISTORTION_LEAGUE_PIECES) {
            Optional<class_3499> template = world.method_14183().method_15094(piece.templateId());
            if (template.isEmpty()) {
                return PlacementResult.failed("No pude cargar la pieza " + piece.templateId() + ".");
            }
            loadedPieces.add(new LoadedPiece(piece, template.get()));
        }

        for (LoadedPiece loadedPiece : loadedPieces) {
            class_2338 piecePos = basePos.method_10081(loadedPiece.piece().offset());
            boolean placed = placeTemplate(world, loadedPiece.template(), piecePos, loadedPiece.piece().placeEntities());
            if (!placed) {
                return PlacementResult.failed("Fallo al colocar la pieza " + loadedPiece.piece().templateId() + ".");
            }
        }

        storage.markGenerated(DISTORTION_LEAGUE_ID, basePos);
        RZGyms.LOGGER.info("Placed distortion league at {}", formatPos(basePos));
        return PlacementResult.success("Liga distorsion colocada en " + formatPos(basePos) + ".");
    }

    /**
     * Derives the base from DISTORTION_LEAGUE_CENTER_OFFSET; failures pass through unchanged.
     */
    public static PlacementResult placeDistortionLeagueCentered(class_2168 source, class_2338 centerPos, boolean force) {
        class_2338 basePos = centerPos.method_10059(DISTORTION_LEAGUE_CENTER_OFFSET);
        PlacementResult result = placeDistortionLeague(source, basePos, force);
        if (!result.success()) {
            return result;
        }

        return PlacementResult.success("Liga distorsion centrada en " + formatPos(centerPos)
            + " con origen en " + formatPos(basePos) + ".");
    }

    /**
     * The two labels are joined to fixed text by placePieceGroup, so the already-placed message
     * becomes the label followed by " ya fue colocado en" and the position.
     */
    public static PlacementResult placeCasino(class_2168 source, class_2338 basePos, boolean force) {
        return placePieceGroup(source, basePos, force, CASINO_ID, "El casino", "Casino colocado", CASINO_PIECES);
    }

    /**
     * Derives the base from CASINO_CENTER_OFFSET; failures pass through unchanged.
     */
    public static PlacementResult placeCasinoCentered(class_2168 source, class_2338 centerPos, boolean force) {
        class_2338 basePos = centerPos.method_10059(CASINO_CENTER_OFFSET);
        PlacementResult result = placeCasino(source, basePos, force);
        if (!result.success()) {
            return result;
        }

        return PlacementResult.success("Casino centrado en " + formatPos(centerPos)
            + " con origen en " + formatPos(basePos) + ".");
    }

    /**
     * Goes through placePieceGroup with the arena's key, labels and single piece.
     */
    public static PlacementResult placeBattleArena(class_2168 source, class_2338 basePos, boolean force) {
        return placePieceGroup(
            source,
            basePos,
            force,
            BATTLE_ARENA_ID,
            "La arena",
            "Arena colocada",
            BATTLE_ARENA_PIECES
        );
    }

    /**
     * Derives the base from BATTLE_ARENA_CENTER_OFFSET; failures pass through unchanged.
     */
    public static PlacementResult placeBattleArenaCentered(class_2168 source, class_2338 centerPos, boolean force) {
        class_2338 basePos = centerPos.method_10059(BATTLE_ARENA_CENTER_OFFSET);
        PlacementResult result = placeBattleArena(source, basePos, force);
        if (!result.success()) {
            return result;
        }

        return PlacementResult.success("Arena centrada en " + formatPos(centerPos)
            + " con origen en " + formatPos(basePos) + ".");
    }

    /**
     * Needs a stored fighting gym base; each successful call issues one more summon command at
     * that base plus FIGHTING_LEADER_OFFSET, and the message reports that same position.
     */
    public static PlacementResult respawnFightingLeader(class_2168 source) {
        PlacementStatus status = getFightingGymStatus(source.method_9225());
        if (!status.generated()) {
            return PlacementResult.failed("El gimnasio de lucha aun no tiene una base guardada.");
        }

        summonFightingLeader(source, status.pos());
        return PlacementResult.success("Korrina fue enviada a " + formatPos(getFightingLeaderPos(status.pos())) + ".");
    }

    /**
     * Reads storage directly rather than through a status record; like the fighting version, each
     * call issues another summon at the stored base plus NORMAL_LEADER_OFFSET.
     */
    public static PlacementResult respawnNormalLeader(class_2168 source) {
        GymStructureStorage storage = GymStructureStorage.get(source.method_9225());
        if (!storage.hasGenerated(NORMAL_GYM_ID)) {
            return PlacementResult.failed("El gimnasio normal aun no tiene una base guardada.");
        }

        class_2338 basePos = storage.getGeneratedPos(NORMAL_GYM_ID);
        summonNormalLeader(source, basePos);
        return PlacementResult.success("Norman fue enviado a " + formatPos(getNormalLeaderPos(basePos)) + ".");
    }

    /**
     * Pairs the flag and the stored position, read as two separate calls on the same storage.
     */
    public static PlacementStatus getFightingGymStatus(class_3218 world) {
        GymStructureStorage storage = GymStructureStorage.get(world);
        return new PlacementStatus(storage.hasGenerated(FIGHTING_GYM_ID), storage.getGeneratedPos(FIGHTING_GYM_ID));
    }

    /**
     * Passes on whatever reset returns for the fighting key; no other key has a reset here.
     */
    public static boolean resetFightingGymFlag(class_3218 world) {
        return GymStructureStorage.get(world).reset(FIGHTING_GYM_ID);
    }

    public static class_2338 getFightingLeaderPos(class_2338 basePos) {
        return basePos.method_10081(FIGHTING_LEADER_OFFSET);
    }

    public static class_2338 getNormalLeaderPos(class_2338 basePos) {
        return basePos.method_10081(NORMAL_LEADER_OFFSET);
    }

    /**
     * Scans every candidate base in the square, keeps the lowest-scoring one, and returns a null
     * base with an explanatory message when no candidate is accepted.
     */
    private static PlacementSearchResult findFightingGymBase(class_3218 world) {
        SearchCandidate bestCandidate = null;

        // The footprint extends west of baseX, so the X range is shifted to keep it inside the search area.
        for (int baseX = SEARCH_MIN + FIGHTING_GYM_WIDTH_X; baseX <= SEARCH_MAX; baseX += SEARCH_STEP) {
            // The Z bound keeps the footprint inside the square: the last baseZ is 706, so endZ =
            // 706 + 33 - 1 = 738, which is within 750.
            for (int baseZ = SEARCH_MIN; baseZ <= SEARCH_MAX - FIGHTING_GYM_LENGTH_Z; baseZ += SEARCH_STEP) {
                // A null candidate means rejected terrain and is simply skipped.
                SearchCandidate candidate = evaluateFightingGymCandidate(world, baseX, baseZ);
                if (candidate == null) {
                    continue;
                }

                // Strict less-than keeps the first candidate found on a tie, so equal scores favor
                // smaller baseX, then smaller baseZ, in scan order.
                if (bestCandidate == null || candidate.score() < bestCandidate.score()) {
                    bestCandidate = candidate;
                }
            }
        }

        if (bestCandidate == null) {
            return new PlacementSearchResult(
                null,
                "No encontre una zona plana dentro de X/Z " + SEARCH_MIN + ".." + SEARCH_MAX + " para colocar el gimnasio de lucha."
            );
        }

        // On success the message is not used by generateFightingGym; only the base goes on to
        // placement.
        return new PlacementSearchResult(bestCandidate.basePos(), "Zona encontrada.");
    }

    /**
     * Scores one base by sampling surface heights over the footprint; any sampled air or liquid
     * surface, or a spread above MAX_HEIGHT_SPREAD, rejects it with null.
     */
    private static SearchCandidate evaluateFightingGymCandidate(class_3218 world, int baseX, int baseZ) {
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;

        // The X range ends at baseX - 1, so baseX itself is just outside the footprint, matching
        // the piece offset of -48.
        int startX = baseX - FIGHTING_GYM_WIDTH_X;
        int endX = baseX - 1;
        int startZ = baseZ;
        int endZ = baseZ + FIGHTING_GYM_LENGTH_Z - 1;

        // Only the sampled columns are checked; columns between samples are never inspected.
        for (int x : sampleAxis(startX, endX)) {
            for (int z : sampleAxis(startZ, endZ)) {
                // topY is the height from method_8624 for that column; the block below it is the
                // one treated as ground.
                int topY = world.method_8624(class_2902.class_2903.field_13203, x, z);
                class_2338 groundPos = new class_2338(x, topY - 1, z);

                // Reject spots whose surface is air or liquid
                if (world.method_8320(groundPos).method_26215() || !world.method_8316(groundPos).method_15769()) {
                    return null;
                }

                // Tracking the lowest and highest tops gives the spread, and the lowest becomes
                // the Y of the base.
                minY = Math.min(minY, topY);
                maxY = Math.max(maxY, topY);
            }
        }

        // Example: tops of 64, 65, 66 and 68 give a spread of 4 and are accepted with base Y 64;
        // tops reaching 69 give 5 and are rejected.
        int spread = maxY - minY;
        if (spread > MAX_HEIGHT_SPREAD) {
            return null;
        }

        // Integer division: 48 / 2 = 24 and 33 / 2 = 16, so baseX 738, baseZ 706 gives a center of
        // (714, 722).
        int centerX = startX + FIGHTING_GYM_WIDTH_X / 2;
        int centerZ = startZ + FIGHTING_GYM_LENGTH_Z / 2;
        // Widened to long before multiplying; squared distance from the origin, for example 714
        // squared plus 722 squared is 509796 + 521284 = 1031080.
        long distanceScore = (long) centerX * centerX + (long) centerZ * centerZ;
        // Each unit of spread adds one million, which beats distance only while the squared
        // distance stays below one million; the flat corner candidate above scores 1031080, so a
        // spread-1 spot near the origin scoring just over 1000000 ranks ahead of it.
        long score = spread * 1_000_000L + distanceScore;

        // The base keeps the unshifted baseX and uses the lowest sampled top as its Y, so no part
        // of the sampled ground sits below it.
        return new SearchCandidate(new class_2338(baseX, minY, baseZ), score);
    }

    /**
     * Returns start, start + 16, ... up to end, and always ends with end itself; start 0, end 47
     * gives [0, 16, 32, 47], and start 0, end 32 gives [0, 16, 32].
     */
    private static List<Integer> sampleAxis(int start, int end) {
        List<Integer> samples = new ArrayList<>();
        for (int value = start; value <= end; value += FOOTPRINT_SAMPLE_STEP) {
            samples.add(value);
        }

        // The last element is unboxed for comparison with the int end, so this is a numeric check;
        // if start is greater than end the loop adds nothing and the result is just [end].
        if (samples.isEmpty() || samples.get(samples.size() - 1) != end) {
            samples.add(end);
        }

        return samples;
    }

    /**
     * Summons the fighting leader through the rotated command variant at the base plus
     * FIGHTING_LEADER_OFFSET and logs the request, not the outcome.
     */
    private static void summonFightingLeader(class_2168 source, class_2338 basePos) {
        class_2338 leaderPos = getFightingLeaderPos(basePos);
        summonPersistentTrainerFacingNorth(source, FIGHTING_LEADER_TRAINER_ID, leaderPos);
        RZGyms.LOGGER.info("Requested persistent fighting leader spawn at {}", formatPos(leaderPos));
    }

    /**
     * Summons the normal leader without a rotation prefix at the base plus NORMAL_LEADER_OFFSET.
     */
    private static void summonNormalLeader(class_2168 source, class_2338 basePos) {
        class_2338 leaderPos = getNormalLeaderPos(basePos);
        summonPersistentTrainer(source, NORMAL_LEADER_TRAINER_ID, leaderPos);
        RZGyms.LOGGER.info("Requested persistent normal leader spawn at {}", formatPos(leaderPos));
    }

    /**
     * Builds the summon command text from the trainer id and the three coordinates and runs it
     * through the server with a source derived from the caller's; nothing checks the outcome.
     */
    private static void summonPersistentTrainer(class_2168 source, String trainerId, class_2338 pos) {
        String command = "rctmod trainer summon_persistent " + trainerId
                + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
        // The source passed in is the result of method_9206(4).method_9217() on the caller's
        // source, not the caller's source itself.
        source.method_9211().method_3734().method_44252(source.method_9206(4).method_9217(), command);
    }

    /**
     * Same as summonPersistentTrainer, but wrapped in an execute rotated 180 0 prefix so the
     * summon runs under a yaw of 180 and a pitch of 0.
     */
    private static void summonPersistentTrainerFacingNorth(class_2168 source, String trainerId, class_2338 pos) {
        String command = "execute rotated 180 0 run rctmod trainer summon_persistent " + trainerId
                + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
        source.method_9211().method_3734().method_44252(source.method_9206(4).method_9217(), command);
    }

    /**
     * Generic form of the placement flow: check the key unless forced, fetch every template, place
     * each in list order at the base combined with its offset, then mark the key; failures at any
     * step return early with a message naming the key or piece.
     */
    private static PlacementResult placePieceGroup(
        class_2168 source,
        class_2338 basePos,
        boolean force,
        String structureId,
        String existingLabel,
        String successLabel,
        List<GymPiece> pieces
    ) {
        class_3218 world = source.method_9225();
        GymStructureStorage storage = GymStructureStorage.get(world);
        // Without force an existing mark blocks placement and the message reports the stored
        // position, or the formatPos placeholder when that position is null.
        if (storage.hasGenerated(structureId) && !force) {
            class_2338 existingPos = storage.getGeneratedPos(structureId);
            return PlacementResult.failed(existingLabel + " ya fue colocado en " + formatPos(existingPos) + ".");
        }

        // Loading every template first means a missing one fails the call with nothing built and
        // the key unmarked.
        List<LoadedPiece> loadedPieces = new ArrayList<>();
        for (GymPiece piece : pieces) {
            Optional<class_3499> template = world.method_14183().method_15094(piece.templateId());
            if (template.isEmpty()) {
                return PlacementResult.failed("No pude cargar la pieza " + piece.templateId() + ".");
            }
            loadedPieces.add(new LoadedPiece(piece, template.get()));
        }

        // A failed piece stops the loop with earlier pieces already placed and the key left
        // unmarked, so a later call without force will try the whole group again.
        for (LoadedPiece loadedPiece : loadedPieces) {
            class_2338 piecePos = basePos.method_10081(loadedPiece.piece().offset());
            boolean placed = placeTemplate(world, loadedPiece.template(), piecePos, loadedPiece.piece().placeEntities());
            if (!placed) {
                return PlacementResult.failed("Fallo al colocar la pieza " + loadedPiece.piece().templateId() + ".");
            }
        }

        // The key is marked only after every piece succeeds.
        storage.markGenerated(structureId, basePos);
        RZGyms.LOGGER.info("Placed {} at {}", structureId, formatPos(basePos));
        return PlacementResult.success(successLabel + " en " + formatPos(basePos) + ".");
    }

    private static boolean placeTemplate(class_3218 world, class_3499 template, class_2338 pos, boolean placeEntities) {
        // Every piece is placed with the same fixed mirror and rotation constants; the entity flag
        // is passed inverted to method_15133, so placeEntities true passes false.
        class_3492 placementData = new class_3492()
            .method_15125(class_2415.field_11302)
            .method_15123(class_2470.field_11467)
            .method_15133(!placeEntities)
            .method_15131(true)
            .method_61020(class_9822.field_52237);

        // The random seed combines a world-derived long and a position-derived long by XOR, so it
        // depends on both the world and the piece position.
        class_5819 random = class_5819.method_43049(world.method_8412() ^ pos.method_10063());
        // The boolean returned by method_15172 is what the callers treat as success or failure for
        // this piece.
        return template.method_15172(world, pos, pos, placementData, random, 2);
    }

    /**
     * Combines RZGyms.MOD_ID with the given path through method_60655; it runs while the static
     * piece lists are built.
     */
    private static class_2960 createTemplateId(String path) {
        return class_2960.method_60655(RZGyms.MOD_ID, path);
    }

    /**
     * A null position becomes a fixed placeholder word instead of an exception; otherwise the
     * three coordinates are joined by spaces.
     */
    private static String formatPos(class_2338 pos) {
        if (pos == null) {
            return "desconocido";
        }
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }

    /**
     * One template of a structure: its resolved id, its offset from the structure base, and
     * whether its entities are placed.
     */
    private record GymPiece(class_2960 templateId, class_2338 offset, boolean placeEntities) {
        /**
         * Shorthand that defaults placeEntities to false; every list except the casino uses it.
         */
        private GymPiece(String templatePath, class_2338 offset) {
            this(templatePath, offset, false);
        }

        /**
         * Resolves the path under the mod's namespace, so the piece lists hold only relative
         * paths.
         */
        private GymPiece(String templatePath, class_2338 offset, boolean placeEntities) {
            this(createTemplateId(templatePath), offset, placeEntities);
        }
    }

    /**
     * Pairs a piece with its fetched template between the loading pass and the placing pass.
     */
    private record LoadedPiece(GymPiece piece, class_3499 template) {
    }

    /**
     * A scored base from the search; lower scores are preferred.
     */
    private record SearchCandidate(class_2338 basePos, long score) {
    }

    /**
     * A null base means the search found nothing and the message explains why.
     */
    private record PlacementSearchResult(class_2338 basePos, String message) {
    }

    /**
     * Outcome handed back to callers: a success flag and a message for the player.
     */
    public record PlacementResult(boolean success, String message) {
        public static PlacementResult success(String message) {
            return new PlacementResult(true, message);
        }

        public static PlacementResult failed(String message) {
            return new PlacementResult(false, message);
        }
    }

    /**
     * Stored flag and base position of the fighting gym as read from storage.
     */
    public record PlacementStatus(boolean generated, class_2338 pos) {
    }
}
