package gms.api;

import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.common.api.internal.ApiKey;

import java.util.Map;
import java.util.Set;

/** Collects per-key connection results and completes a task once none are pending. */
public final class ConnectionResultAggregator {
    /** The map of connection results. */
    private androidx.collection.ArrayMap<ApiKey<?>, com.google.android.gms.common.ConnectionResult> results;
    /** The strings per key, handed to the task when every result succeeded. */
    private androidx.collection.ArrayMap<ApiKey<?>, String> errorMessages;

    /** The task source. */
    private com.google.android.gms.tasks.TaskCompletionSource<Map<ApiKey<?>, String>> taskSource;

    /** The number of pending results. */
    private int pendingCount;
    /** True if there are any errored results. */
    private boolean hasError;

    /** Awaits one result for the key of each given API. */
    public ConnectionResultAggregator(Iterable<? extends com.google.android.gms.common.api.HasApiKey<?>> apis) {
        this.results = new androidx.collection.ArrayMap<>();
        this.errorMessages = new androidx.collection.ArrayMap<>();
        this.taskSource = new com.google.android.gms.tasks.TaskCompletionSource<>();
        for (com.google.android.gms.common.api.HasApiKey<?> api : apis) {
            this.results.put(api.getApiKey(), null);
        }
        this.pendingCount = this.results.keySet().size();
    }

    /** Return the set of ApiKey's to await for completion. */
    public final Set<ApiKey<?>> getKeys() {
        return results.keySet();
    }

    /** Add a result to the data object. */
    public final void addResult(
            ApiKey<?> key, com.google.android.gms.common.ConnectionResult result, String errorMessage) {
        this.results.put(key, result);
        this.errorMessages.put(key, errorMessage);
        this.pendingCount--;
        // One unsuccessful result marks the whole batch as failed.
        if (!result.isSuccess()) {
            this.hasError = true;
        }
        // Completion happens exactly once, when the count reaches zero; extra or duplicate calls
        // push the count negative and never complete again.
        if (this.pendingCount == 0) {
            if (this.hasError) {
                // The exception carries every result, both successful and failed.
                AvailabilityException exception = new AvailabilityException(this.results);
                this.taskSource.setException(exception);
            } else {
                this.taskSource.setResult(this.errorMessages);
            }
        }
    }
}
