package gms.api;

import android.os.Bundle;

/**
 * Connection callbacks; the bundle passed to onConnected may be null.
 */
public interface ConnectionCallbacks
{
    /**
     * @param bundle Bundle of data passed to the callback; may be null.
     */
    void onConnected(Bundle bundle);

    /**
     * @param cause Code describing why the connection was suspended.
     */
    void onConnectionSuspended(int cause);
}
