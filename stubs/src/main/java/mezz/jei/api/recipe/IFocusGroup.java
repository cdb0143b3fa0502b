// Stand-in for JEI's focus group (what the player looked up); empty when browsing a category.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
