/*
 * Client screen for the badge case: it draws a 256 by 220 background texture at the panel's
 * corner, then the centred title and a second label, and a final method_2380 pass runs after
 * everything else so its output is on top.
 */
package com.selsator.rzgyms.client.screen;

import com.selsator.rzgyms.RZGyms;
import com.selsator.rzgyms.screen.BadgeCaseScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class BadgeCaseScreen extends class_465<BadgeCaseScreenHandler> {
    /**
     * The MOD_ID namespace must match the folder under assets that holds
     * textures/gui/badge_case.png.
     */
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655(RZGyms.MOD_ID, "textures/gui/badge_case.png");
    
    /**
     * The 256 by 220 size must match badge_case.png, because method_2389 passes the same numbers
     * as both the drawn region and the texture size; 47 and 128 are where method_2388 places the
     * field_29347 label.
     */
    public BadgeCaseScreen(BadgeCaseScreenHandler handler, class_1661 playerInventory, class_2561 title) {
        super(handler, playerInventory, title);
        this.field_2792 = 256;
        this.field_2779 = 220;
        this.field_25269 = 47;
        this.field_25270 = 128;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // super draws what is behind and the background first; method_2380 runs last so its
        // output sits on top.
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Drawing from UV 0,0 with the region equal to the texture size copies the whole image
        // once, unscaled, with its top-left corner at field_2776, field_2800.
        int x = this.field_2776;
        int y = this.field_2800;
        // Dibuja la textura de fondo
        context.method_25290(
            BACKGROUND_TEXTURE,
            x,
            y,
            0.0F,
            0.0F,
            this.field_2792,
            this.field_2779,
            this.field_2792,
            this.field_2779
        );
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Centrar el título horizontalmente
        int titleX = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
        context.method_51439(this.field_22793, this.field_22785, titleX, 9, 0x2A2723, false);
        
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0xE8E8E8, false);
    }
}
