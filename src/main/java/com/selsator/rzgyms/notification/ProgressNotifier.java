/*
 * Sends the on-screen title and the server-wide chat line for gym badges and completed leagues.
 * Both public methods build their texts, then pass them to sendTitle for the player's own screen
 * and to broadcast for everyone online.
 */
package com.selsator.rzgyms.notification;

import com.selsator.rzgyms.badge.Badge;
import com.selsator.rzgyms.badge.BadgeType;
import com.selsator.rzgyms.league.LeagueProgressManager;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;

public class ProgressNotifier {
    public static void announceBadgeAwarded(class_3222 player, Badge badge) {
        // Only GYM badges are announced here; any other badge type returns without a message.
        if (badge.getType() == BadgeType.GYM) {
            announceGymLeaderDefeated(player, getGymLeaderName(badge.getId()));
        }
    }

    public static void announceLeagueCompleted(class_3222 player, LeagueProgressManager.LeagueDefinition league) {
        String leagueName = league.displayName();
        // The subtitle states four opponents, the same as the four trainer IDs each league in
        // LeagueProgressManager defines.
        sendTitle(
                player,
                class_2561.method_43470("Liga completada").method_27695(class_124.field_1065, class_124.field_1067),
                class_2561.method_43470("Venciste a los 4 Altos Mandos de " + leagueName).method_27692(class_124.field_1075)
        );
        broadcast(player, class_2561.method_43470("[RZGyms] " + player.method_5477().getString() + " completo " + leagueName + ".").method_27692(class_124.field_1080));
    }

    private static void announceGymLeaderDefeated(class_3222 player, String leaderName) {
        sendTitle(
                player,
                class_2561.method_43470("Felicidades").method_27695(class_124.field_1065, class_124.field_1067),
                class_2561.method_43470("Venciste a " + leaderName).method_27692(class_124.field_1075)
        );
        broadcast(player, class_2561.method_43470("[RZGyms] " + player.method_5477().getString() + " vencio a " + leaderName + ".").method_27692(class_124.field_1080));
    }

    private static void sendTitle(class_3222 player, class_2561 title, class_2561 subtitle) {
        // Timing is in ticks: 10 to fade in, 70 to stay and 20 to fade out, about 0.5 s, 3.5 s and
        // 1 s at 20 ticks per second. The subtitle is sent before the title because the title
        // packet is what makes both appear.
        player.field_13987.method_14364(new class_5905(10, 70, 20));
        player.field_13987.method_14364(new class_5903(subtitle));
        player.field_13987.method_14364(new class_5904(title));
    }

    private static void broadcast(class_3222 player, class_2561 message) {
        // Every online player receives the line, including the player being announced.
        player.method_5682().method_3760().method_14571().forEach(serverPlayer ->
                serverPlayer.method_7353(message, false));
    }

    /**
     * Only gym_1 to gym_4 have named leaders; any other ID gets the generic phrase.
     */
    private static String getGymLeaderName(String badgeId) {
        return switch (badgeId) {
            case "gym_1" -> "el Lider de Gimnasio Lucha";
            case "gym_2" -> "el Lider de Gimnasio Volador";
            case "gym_3" -> "el Lider de Gimnasio Agua";
            case "gym_4" -> "el Lider de Gimnasio Normal";
            default -> "un Lider de Gimnasio";
        };
    }
}
