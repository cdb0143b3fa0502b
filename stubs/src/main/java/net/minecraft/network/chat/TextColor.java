// Stand-in for Minecraft's text colour: the RGB value and name of a chat colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    @Nullable
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        // Returns a new object on each call, whereas vanilla returns one cached colour per format,
        // so identity checks differ.
        return formatting.isColor() ? new TextColor(formatting.getColor(), formatting.getName()) : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextColor color && value == color.value && name.equals(color.name);
    }

    @Override
    public int hashCode() {
        return 31 * value + name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
