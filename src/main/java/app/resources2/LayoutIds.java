package app.resources2;

/**
 * Holds two layout resource IDs as compile-time constants.
 */
public final class LayoutIds {

    public static final int primaryLayoutId = 2130903085;

    public static final int secondaryLayoutId = 2130903086;
}
