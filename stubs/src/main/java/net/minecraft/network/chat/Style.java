// Stand-in for Minecraft's text style: colour and the italic/underlined flags (null means "inherit").
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    @Nullable private final TextColor color;
    @Nullable private final Boolean italic;
    @Nullable private final Boolean underlined;

    private Style(@Nullable TextColor color, @Nullable Boolean italic, @Nullable Boolean underlined) {
        this.color = color;
        this.italic = italic;
        this.underlined = underlined;
    }

    public Style withColor(@Nullable ChatFormatting formatting) {
        return new Style(formatting == null ? null : TextColor.fromLegacyFormat(formatting), italic, underlined);
    }

    public Style withItalic(@Nullable Boolean value) {
        return new Style(color, value, underlined);
    }

    public Style withUnderlined(@Nullable Boolean value) {
        return new Style(color, italic, value);
    }

    /** A colour code sets the colour; a style code turns its flag on. */
    public Style applyFormat(ChatFormatting formatting) {
        return switch (formatting) {
            case UNDERLINE -> withUnderlined(true);
            case ITALIC -> withItalic(true);
            default -> withColor(formatting);
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting formatting : formats) {
            style = style.applyFormat(formatting);
        }
        return style;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Style style && Objects.equals(color, style.color) && Objects.equals(italic, style.italic)
                && Objects.equals(underlined, style.underlined);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, italic, underlined);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", italic=" + italic + ", underlined=" + underlined + "}";
    }
}
