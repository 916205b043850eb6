/*
 * Memoizing provider: the wrapped provider is called at most once, under a lock, and its result is
 * cached and returned from then on, even when that result is null.
 */
package app.provider;

import com.google.firebase.inject.Provider;

public class DoubleCheckedLazy<T> implements Provider<T> {

	private static final Object UNINITIALIZED = new Object();
	private volatile Object value = UNINITIALIZED;
	private volatile Provider<T> provider;

	public DoubleCheckedLazy(Provider<T> provider) {
		this.provider = provider;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T get() {
		if (value == UNINITIALIZED) {
			synchronized (this) {
				if (value == UNINITIALIZED) {
					value = provider.get();
					// Clearing the reference lets the wrapped provider be collected after its
					// single use.
					provider = null;
				}
			}
		}
		return (T) value;
	}

}
