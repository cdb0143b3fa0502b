// Stand-in for Minecraft's chat component: text (literal or translatable) with a style and appended siblings.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;

public interface Component extends Message {
    ComponentContents getContents();

    List<Component> getSiblings();

    /** This component's own text followed by its siblings' text, without styles. */
    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(getContents().getText());
        for (Component sibling : getSiblings()) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(new ComponentContents.Literal(text));
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(new ComponentContents.Translatable(key));
    }

    static MutableComponent empty() {
        return literal("");
    }
}
