package app.resource.ids;

/**
 * Three layout resource ids kept as fixed int constants.
 */
public final class LayoutResIds {

    public static final int firstResId = 2131493137;
    public static final int secondResId = 2131493138;
    public static final int thirdResId = 2131493139;

}
