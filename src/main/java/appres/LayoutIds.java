/*
 * Holds two layout resource ids as fixed integer constants.
 */
package appres;

final public class LayoutIds {
    public static final int contentLayoutId = 2130903083;

    public static final int headerLayoutId = 2130903084;
}
