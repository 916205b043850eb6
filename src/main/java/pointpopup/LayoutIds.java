/*
 * Holds two fixed int layout identifiers as compile-time constants.
 */
package pointpopup;

public final class LayoutIds {
  public static final int firstId = 2130903066;
  public static final int secondId = 2130903067;
}
