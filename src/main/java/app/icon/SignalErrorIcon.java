/*
 * Provides one lazily created instance, built under a class-level lock with a second null check,
 * that returns the mipmap id of the signal-error image through the inherited prefixed lookup.
 */
package app.icon;

public class SignalErrorIcon extends IconResolver {
    private static SignalErrorIcon instance = null;

    public static SignalErrorIcon getInstance() {
        if (instance == null) {
            synchronized (SignalErrorIcon.class) {
                if (instance == null) {
                    instance = new SignalErrorIcon();
                }
            }
        }

        return instance;
    }

    private SignalErrorIcon() {
    }

    public Integer getSignalErrorIcon() {
        return getMipmapId("img_common_signal_error_n");
    }
}
