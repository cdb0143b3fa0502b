// Stand-in for JEI's non-animated drawable.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
