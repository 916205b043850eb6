/*
 * Single-method contract: a receives a Status and must return a non-null Exception for it.
 */
package gms.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

/**
 * Turns a failed Status into the exception reported for it.
 */
public interface ExceptionFactory {
    @RecentlyNonNull
    Exception a(@RecentlyNonNull Status status);
}
