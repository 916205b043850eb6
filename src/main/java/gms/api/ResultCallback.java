package gms.api;

import androidx.annotation.RecentlyNonNull;

/**
 * Callback that receives one non-null result.
 */
public interface ResultCallback<R>
{
    /**
     * Receives a result.
     *
     * @param result the result.
     */
    void onResult(@RecentlyNonNull R result);
}
