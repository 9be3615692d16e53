// Stand-in for the game client's handled screen: the world behind dimmed and a background of a
// given size centred in the window, drawn first, then the foreground in coordinates relative to the background's corner.
package net.minecraft;

public abstract class class_465<T extends class_1703> {
    protected final class_327 field_22793 = new class_327();
    protected final class_2561 field_22785;
    protected final class_2561 field_29347 = class_2561.method_43470("Inventory");
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25269 = 8;
    protected int field_25270 = field_2779 - 94;
    private int width;
    private int height;

    protected class_465(T handler, class_1661 playerInventory, class_2561 title) {
        this.field_22785 = title;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.field_2776 = (width - field_2792) / 2;
        this.field_2800 = (height - field_2779) / 2;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
        context.translate(field_2776, field_2800);
        method_2388(context, mouseX, mouseY);
        context.translate(-field_2776, -field_2800);
    }

    /** Dims the world behind the screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.fill(0, 0, width, height, 0xC0101010);
    }

    /** The stand-in's pointer rests outside the window, over no slot, so there is no tooltip. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected abstract void method_2388(class_332 context, int mouseX, int mouseY);
}
