// Stand-in for the game's chat text: a literal string. Printed without its colours: the formatting
// added to it and the colour codes (a section sign and one character) that the string may hold.
package net.minecraft;

public class class_2561 {
    private final String text;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_27692(class_124 format) {
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text.replaceAll("\u00a7.", "");
    }
}
