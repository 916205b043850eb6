package app.resource.ids;

/**
 * One string resource id as a constant; the private constructor blocks instantiation.
 */
public final class StringResIds {

    private StringResIds() {
    }

    public static final int labelResId = 2131822056;

}
