// Stand-in for the game's chat message packet.
package net.minecraft;

public record class_7439(class_2561 content, boolean overlay) implements class_2596 {
    @Override
    public String toString() {
        return (overlay ? "action bar: " : "chat: ") + content;
    }
}
