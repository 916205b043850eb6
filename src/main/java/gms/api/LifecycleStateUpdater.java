/*
 * Brings a lifecycle callback up to the stage its owner has already reached by calling each missed
 * lifecycle method in order.
 */
package gms.api;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class LifecycleStateUpdater implements Runnable {
    private final LifecycleState owner;
    private final LifecycleCallback lifecycleCallback;
    private final String bundleKey;

    LifecycleStateUpdater(
            LifecycleState owner, LifecycleCallback lifecycleCallback, String bundleKey) {
        this.owner = owner;
        this.lifecycleCallback = lifecycleCallback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run() {
        // The checks add up: at state 3 the callback gets onCreate, onStart and onResume in that
        // order, and at state 0 it gets nothing.
        if (this.owner.state > 0) {
            // The bundle saved under bundleKey is passed only when the owner has saved state;
            // otherwise onCreate receives null.
            this.lifecycleCallback.onCreate(
                    this.owner.savedState != null ? this.owner.savedState.getBundle(this.bundleKey) : null);
        }
        if (this.owner.state >= 2) {
            this.lifecycleCallback.onStart();
        }
        if (this.owner.state >= 3) {
            this.lifecycleCallback.onResume();
        }
        if (this.owner.state >= 4) {
            this.lifecycleCallback.onStop();
        }
        if (this.owner.state >= 5) {
            this.lifecycleCallback.onDestroy();
        }
    }
}
