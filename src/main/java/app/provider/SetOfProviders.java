/*
 * Provider of a set built lazily from a group of providers. Providers added before the first get
 * are queued. The first get creates the result set and drains the queue by calling each provider.
 * After that, addProvider stores values directly. Callers receive an unmodifiable view of the live
 * result set, so later additions show through it.
 */
package app.provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.inject.Provider;

class SetOfProviders<T> implements Provider<Set<T>> {

	@SuppressWarnings({"rawtypes", "unchecked"})
	static SetOfProviders<?> create(Collection<Provider<?>> pendingProviders) {
		return new SetOfProviders((Set) pendingProviders);
	}

	private volatile Set<T> result = null;
	private volatile Set<Provider<T>> pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap());

	SetOfProviders(Collection<Provider<T>> pendingProviders) {
		this.pendingProviders.addAll(pendingProviders);
	}

	private synchronized void drain() {
		for (Provider<T> provider : pendingProviders) {
			result.add(provider.get());
		}
		// The queue is dropped once drained; addProvider no longer reads it once result is set.
		pendingProviders = null;
	}

	// Before the first get() the provider is queued; afterwards its value is added directly.
	@SuppressWarnings({"rawtypes", "unchecked"})
	synchronized void addProvider(Provider<T> provider) {
		Collection add = result == null ? pendingProviders : result;
		Object providedValue = result == null ? provider : provider.get();
		add.add(providedValue);
	}

	@Override
	public Set<T> get() {
		if (result == null) {
			synchronized (this) {
				if (result == null) {
					// Assigned before drain because drain adds each provider's value into result.
					result = Collections.newSetFromMap(new ConcurrentHashMap<>());
					drain();
				}
			}
		}
		return Collections.unmodifiableSet(result);
	}

}
