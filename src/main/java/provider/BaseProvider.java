package provider;

import android.content.Context;

/**
 * A service that the router creates once, by path, and hands out to every request for that path.
 */
public interface BaseProvider {

    /** Called once, with the application context, when the router first creates the service. */
    void init(Context context);
}
