package gms.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

/** Factory for generating exceptions from status objects. */
public class StatusExceptionMapper implements ExceptionFactory {

    /**
     * Converts the provided {@link com.google.android.gms.common.api.Status} into an {@link Exception}.
     *
     * @param status Status object that describes the error.
     * @return the resulting exception.
     */
    @RecentlyNonNull
    @Override
    public Exception a(@RecentlyNonNull Status status) {
        // Delegates the conversion; this mapper adds no logic of its own.
        return com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status);
    }
}
