package com.selsator.rzgyms.structure;

import com.selsator.rzgyms.RZGyms;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class GymStructureStorage extends class_18 {

    /**
     * The saved file is keyed by this name, so renaming it makes existing generation records
     * unreadable.
     */
    private static final String DATA_NAME = "rzgyms_structures";

    private final Map<String, class_2338> generatedGyms = new HashMap<>();

    // ── Serialization ──────────────────────────────────────────────────────

    public static GymStructureStorage load(class_2487 nbt, class_7225.class_7874 registryLookup) {
        GymStructureStorage storage = new GymStructureStorage();
        class_2487 gymsTag = nbt.method_10562("gyms");
        for (String gymId : gymsTag.method_10541()) {
            try {
                class_2487 posTag = gymsTag.method_10562(gymId);
                class_2338 pos = new class_2338(
                        posTag.method_10550("x"),
                        posTag.method_10550("y"),
                        posTag.method_10550("z")
                );
                storage.generatedGyms.put(gymId, pos);
            } catch (Exception e) {
                RZGyms.LOGGER.warn("Failed to load generated gym '{}'", gymId, e);
            }
        }
        return storage;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // Each gym is saved as a compound of x, y and z under its id; load reads back exactly
        // these keys.
        class_2487 gymsTag = new class_2487();
        for (var entry : generatedGyms.entrySet()) {
            class_2338 pos = entry.getValue();
            class_2487 posTag = new class_2487();
            posTag.method_10569("x", pos.method_10263());
            posTag.method_10569("y", pos.method_10264());
            posTag.method_10569("z", pos.method_10260());
            gymsTag.method_10566(entry.getKey(), posTag);
        }
        nbt.method_10566("gyms", gymsTag);
        return nbt;
    }

    // ── Persistent state factory ───────────────────────────────────────────

    private static final class_18.class_8645<GymStructureStorage> TYPE =
            new class_18.class_8645<>(
                    GymStructureStorage::new,
                    GymStructureStorage::load,
                    null
            );

    public static GymStructureStorage get(class_3218 world) {
        // Storage always comes from the overworld, so every dimension shares one set of generation
        // records.
        class_3218 overworld = world.method_8503().method_30002();
        return overworld.method_17983().method_17924(TYPE, DATA_NAME);
    }

    // ── Public API ─────────────────────────────────────────────────────────

    /** Returns {@code true} if this specific gym id has already been generated. */
    public boolean hasGenerated(String gymId) {
        return generatedGyms.containsKey(gymId);
    }

    /** Returns the world anchor position used when this gym was placed, or null if it was not. */
    public class_2338 getGeneratedPos(String gymId) {
        return generatedGyms.get(gymId);
    }

    /** Records that the given gym has been placed at the given anchor. */
    public void markGenerated(String gymId, class_2338 pos) {
        // The change must be flagged or the new record may never be written to disk.
        generatedGyms.put(gymId, pos.method_10062());
        method_80(); // mark dirty
    }

    /** Removes the generation record for a specific gym — allows it to be regenerated. Returns true if it was previously generated. */
    public boolean reset(String gymId) {
        boolean changed = generatedGyms.remove(gymId) != null;
        // Only flag a save when an entry was actually removed.
        if (changed) {
            method_80();
        }
        return changed;
    }
}
