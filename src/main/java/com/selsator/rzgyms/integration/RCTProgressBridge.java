/*
 * Reads and changes a player's progress in the RCT mod only through reflection, so a missing class
 * or method appears as a caught exception instead of a link failure. Each public method resolves
 * the player's data object through getPlayerData, calls the named methods on it, then calls sync
 * after any change. On failure the method logs and returns; getLevelCap returns -1 instead.
 */
package com.selsator.rzgyms.integration;

import com.selsator.rzgyms.RZGyms;

import java.lang.reflect.Method;

import net.minecraft.class_3222;

public final class RCTProgressBridge {
    /**
     * Series name written into the player's RCT data whenever this class sets or resets the
     * series.
     */
    public static final String SERIES_ID = "rzgyms";

    private RCTProgressBridge() {
    }

    public static void ensureSeries(class_3222 player) {
        try {
            Object data = getPlayerData(player);
            Method getCurrentSeries = data.getClass().getMethod("getCurrentSeries");
            String currentSeries = (String) getCurrentSeries.invoke(data);

            // The series is replaced only when it is null, blank or "empty", so a series the
            // player already has is kept.
            if (currentSeries == null || currentSeries.isBlank() || "empty".equals(currentSeries)) {
                Method setCurrentSeries = data.getClass().getMethod("setCurrentSeries", String.class);
                setCurrentSeries.invoke(data, SERIES_ID);
                sync(data);
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            RZGyms.LOGGER.debug("RCT player data is not ready for '{}': {}", player.method_5477().getString(), e.getMessage());
        }
    }

    public static void recordTrainerDefeat(class_3222 player, String trainerId) {
        try {
            Object data = getPlayerData(player);
            // Runs before the defeat is added so the defeat is recorded under a set series;
            // ensureSeries looks the data up again and catches its own errors, so a failure there
            // does not stop the defeat from being recorded.
            ensureSeries(player);
            Method addProgressDefeat = data.getClass().getMethod("addProgressDefeat", String.class);
            addProgressDefeat.invoke(data, trainerId);
            sync(data);
        } catch (ReflectiveOperationException | LinkageError e) {
            RZGyms.LOGGER.warn("Could not record RCT defeat '{}' for '{}': {}", trainerId, player.method_5477().getString(), e.getMessage());
        }
    }

    public static void resetProgress(class_3222 player) {
        try {
            Object data = getPlayerData(player);
            Method removeProgressDefeats = data.getClass().getMethod("removeProgressDefeats");
            removeProgressDefeats.invoke(data);

            // After the defeats are cleared, the series is set to SERIES_ID whatever it was
            // before.
            Method setCurrentSeries = data.getClass().getMethod("setCurrentSeries", String.class);
            setCurrentSeries.invoke(data, SERIES_ID);
            sync(data);
        } catch (ReflectiveOperationException | LinkageError e) {
            RZGyms.LOGGER.warn("Could not reset RCT progress for '{}': {}", player.method_5477().getString(), e.getMessage());
        }
    }

    public static int getLevelCap(class_3222 player) {
        try {
            Object data = getPlayerData(player);
            Method getLevelCap = data.getClass().getMethod("getLevelCap");
            return (Integer) getLevelCap.invoke(data);
        } catch (ReflectiveOperationException | LinkageError e) {
            RZGyms.LOGGER.warn("Could not read RCT level cap for '{}': {}", player.method_5477().getString(), e.getMessage());
            // -1 marks that the level cap could not be read.
            return -1;
        }
    }

    private static Object getPlayerData(class_3222 player) throws ReflectiveOperationException {
        Class<?> rctModClass = Class.forName("com.gitlab.srcmc.rctmod.api.RCTMod");
        Object rctMod = rctModClass.getMethod("getInstance").invoke(null);
        Object trainerManager = rctModClass.getMethod("getTrainerManager").invoke(rctMod);

        // Takes the first public one-argument getData whose parameter type accepts this player's
        // class; if none exists, NoSuchMethodException is thrown and caught by the caller like any
        // other reflection failure.
        for (Method method : trainerManager.getClass().getMethods()) {
            if (method.getName().equals("getData") && method.getParameterCount() == 1) {
                Class<?> parameterType = method.getParameterTypes()[0];
                if (parameterType.isAssignableFrom(player.getClass())) {
                    return method.invoke(trainerManager, player);
                }
            }
        }

        throw new NoSuchMethodException("TrainerManager#getData(ServerPlayerEntity)");
    }

    private static void sync(Object data) throws ReflectiveOperationException {
        data.getClass().getMethod("sync").invoke(data);
    }
}
