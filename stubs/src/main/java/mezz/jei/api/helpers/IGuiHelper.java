// Stand-in for JEI's GUI helper: makes drawables for categories.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawableStatic;

public interface IGuiHelper {
    /** An empty area of the given size; drawing it draws nothing. */
    IDrawableStatic createBlankDrawable(int width, int height);
}
