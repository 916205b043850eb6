/*
 * Fixed integer string resource ids; the private constructor keeps the class from being
 * instantiated.
 */
package appres;

final public class StringIds {
    public static final int titleStringId = 2131821680;

    public static final int messageStringId = 2131822085;

    public static final int buttonStringId = 2131822690;

    public static final int hintStringId = 2131822691;

    private StringIds() {
    }
}
