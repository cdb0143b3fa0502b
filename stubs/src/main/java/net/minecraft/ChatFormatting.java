// Stand-in for Minecraft's chat formatting codes (the colours and text styles the mod and the stand-ins use), with their § codes.
package net.minecraft;

import java.util.Locale;
import org.jetbrains.annotations.Nullable;

public enum ChatFormatting {
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    UNDERLINE('n', null),
    ITALIC('o', null);

    public static final char PREFIX_CODE = '\u00a7';

    private final char code;
    @Nullable
    private final Integer color;

    ChatFormatting(char code, @Nullable Integer color) {
        this.code = code;
        this.color = color;
    }

    public boolean isColor() {
        return color != null;
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }
}
