/*
 * Holds a single public int constant that other code references.
 */
package app.resource.ids;

public final class MiscResIds {
    public static final int miscResId = 2130903053;
}
