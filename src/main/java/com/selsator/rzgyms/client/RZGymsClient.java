/*
 * Registers BadgeCaseScreen's constructor as the client screen factory for the mod's badge case
 * screen handler type, so opening that handler on the client builds this screen.
 */
package com.selsator.rzgyms.client;

import com.selsator.rzgyms.RZGyms;
import com.selsator.rzgyms.client.screen.BadgeCaseScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class RZGymsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_3929.method_17542(RZGyms.BADGE_CASE_SCREEN_HANDLER, BadgeCaseScreen::new);
    }
}
