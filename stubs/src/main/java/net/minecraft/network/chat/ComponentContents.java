// Stand-in for Minecraft's component contents: the literal text or the translation key of a component.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The plain text of these contents alone. */
    String getText();

    record Literal(String text) implements ComponentContents {
        @Override
        public String getText() {
            return text;
        }
    }

    /** A translation key. No language is loaded here, so the key itself is the text (readable in logs and tests). */
    record Translatable(String key) implements ComponentContents {
        @Override
        public String getText() {
            return key;
        }
    }
}
