/*
 * Item that, when used on the server, opens the badge case menu and gives the handler the stack
 * held in the used hand.
 */
package com.selsator.rzgyms.item;

import com.selsator.rzgyms.screen.BadgeCaseScreenHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;

public class BadgeCaseItem extends class_1792 {
    
    public BadgeCaseItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // field_9236 is true on the client, so the menu opens only once, from the server-side
        // player.
        if (!world.field_9236 && user instanceof class_3222 serverPlayer) {
            // Abrir la GUI del estuche de medallas
            serverPlayer.method_17355(new class_747(
                (syncId, playerInventory, player) -> new BadgeCaseScreenHandler(syncId, playerInventory, stack),
                class_2561.method_43470("Estuche de Medallas")
            ));
        }
        
        // The same stack is returned unchanged whether or not a menu was opened.
        return class_1271.method_22427(stack);
    }
}
