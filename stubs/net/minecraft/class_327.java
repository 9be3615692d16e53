// Stand-in for the game client's text renderer. It has no font: each character is 6 pixels wide,
// drawn as a 5 x 7 block (a space as nothing).
package net.minecraft;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    public int method_27525(class_2561 text) {
        return text.toString().length() * CHAR_WIDTH;
    }
}
