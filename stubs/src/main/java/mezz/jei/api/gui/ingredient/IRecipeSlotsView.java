// Stand-in for JEI's read-only view of a recipe layout's slots (the mod only passes it through).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
