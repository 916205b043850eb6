/*
 * Holds layout resource ids as static final int constants, which are inlined wherever used.
 */
package app.resources;

public final class LayoutIds {

    public static final int listItemLayout = 2130903061;
    
    public static final int detailLayout = 2130903062;

    public static final int primaryLayoutId = 2130903085;

    public static final int secondaryLayoutId = 2130903086;
}
