/*
 * Fixed integer dimension resource ids for four margin sizes, referenced by name.
 */
package formres;

final public class DimenIds {

    public static final int marginSmall = 2131165313;

    public static final int marginMedium = 2131165315;

    public static final int marginLarge = 2131165333;

    public static final int marginXLarge = 2131165355;

}
