/*
 * Callback contract: addHandler registers a Handler, which is handed a Provider for the value
 * rather than the value itself.
 */
package inject;

import com.google.firebase.inject.Provider;

/**
 * A value that may arrive later: handlers added before it arrives run when it does.
 */
public interface Deferred<T> {

    void addHandler(Handler<T> handler);

    interface Handler<T> {
        void handle(Provider<T> provider);
    }
}
