/*
 * Holds one fixed integer drawable resource id, named for a popup background.
 */
package formres;

final public class DrawableIds {
    public static final int popupBackgroundDrawable = 2131230899;
}
