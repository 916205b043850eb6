/*
 * Provider whose real delegate can be supplied later, with handlers registered before that time.
 * Until provide2 runs, delegate holds the NULL_DELEGATE sentinel and get returns null. During that
 * time addHandler chains each handler onto pendingHandler. provide2 swaps in the delegate once and
 * runs the chain. After that, addHandler calls the handler immediately. empty starts in the
 * waiting state, and withDelegate starts already provided.
 */
package app.provider;

import inject.Deferred;
import com.google.firebase.inject.Provider;

class DeferredProvider<T> implements Provider<T>, Deferred<T> {

	private static final Deferred.Handler<Object> NO_OP_HANDLER = DeferredProvider::noOp;
	/**
	 * Identity sentinel for the waiting state, compared with != rather than by value.
	 */
	private static final Provider<Object> NULL_DELEGATE = DeferredProvider::returnNull;

	private Deferred.Handler<T> pendingHandler;
	private volatile Provider<T> delegate;

	private DeferredProvider(Handler<T> handler, Provider<T> delegate) {
		this.pendingHandler = handler;
		this.delegate = delegate;
	}

	@SuppressWarnings("unchecked")
	static <T> DeferredProvider<T> empty() {
		return new DeferredProvider<>(
				(Handler<T>) NO_OP_HANDLER,
				(Provider<T>) NULL_DELEGATE
		);
	}

	private static void noOp(Provider provider) {
		// no-op
	}

	private static Object returnNull() {
		return null;
	}

	private static void dispatchTo(Handler scheduled, Handler last, Provider provider) {
		scheduled.handle(provider);
		last.handle(provider);
	}

	static <T> DeferredProvider<T> withDelegate(Provider<T> delegate) {
		return new DeferredProvider<>(null, delegate);
	}

	@Override
	public void addHandler(Handler<T> handler) {
		Provider<T> localDelegate = delegate;
		@SuppressWarnings("unchecked")
		Provider<T> providedNullDelegate = (Provider<T>) NULL_DELEGATE;
		// Lock-free fast path on the volatile field. The check is repeated under the lock because
		// provide2 may swap the delegate in between.
		if (localDelegate != providedNullDelegate) {
			handler.handle(delegate);
			return;
		}
		Provider<T> providedDelegate = null;
		synchronized (this) {
			localDelegate = delegate;
			if (localDelegate != providedNullDelegate) {
				providedDelegate = localDelegate;
			} else {
				@SuppressWarnings("unchecked")
				Deferred.Handler<T> localPendingHandler = pendingHandler;
				// Wraps the previous chain so handlers run in registration order: after adding A
				// then B, the chain calls the no-op, then A, then B.
				pendingHandler = value -> dispatchTo(localPendingHandler, handler, value);
			}
		}

		if (providedDelegate != null) {
			handler.handle(delegate);
		}
	}

	@Override
	public T get() {
		return delegate.get();
	}

	void provide2(Provider<T> delegate) {
		@SuppressWarnings("unchecked")
		Provider<T> providedNullDelegate = (Provider<T>) NULL_DELEGATE;
		// A second call sees a non-sentinel delegate and throws.
		if (this.delegate != providedNullDelegate) {
			throw new IllegalStateException("provide() can be called only once.");
		}
		@SuppressWarnings("unchecked")
		Deferred.Handler<T> handler;
		synchronized (this) {
			handler = pendingHandler;
			pendingHandler = null;
			this.delegate = delegate;
		}
		// The chained handlers run outside the lock, each receiving the newly supplied delegate.
		handler.handle(delegate);
	}
}
