/*
 * Holds one fixed int resource identifier as a compile-time constant.
 */
package pointpopup;

public final class ResIds {
  public static final int resId = 2131099923;
}
