package app.resource.ids;

/**
 * Two drawable resource ids kept as fixed int constants.
 */
public final class DrawableResIds {

    public static final int firstResId = 2130903057;
    public static final int secondResId = 2130903058;

}
