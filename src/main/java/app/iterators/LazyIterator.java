/*
 * Wraps an Iterable and waits until the first hasNext, next or remove call to fetch its iterator,
 * then forwards each call to that same iterator.
 */
package app.iterators;

import java.util.Iterator;

/**
 * {@link Iterator} that obtains the underlying iterator from the {@link Iterable} on first use.
 */
public class LazyIterator<T> implements Iterator<T> {

    private final Iterable<? extends T> iterable;

    private Iterator<? extends T> iterator;

    public LazyIterator(Iterable<?extends T> iterable) {
        this.iterable = iterable;
    }

    /**
     * Runs before every forwarded call; once the field is set it is reused, so iterable.iterator()
     * is called at most once per instance.
     */
    private void ensureIterator() {
        if (iterator != null)
            return;

        iterator = iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        ensureIterator();
        return iterator.hasNext();
    }

    @Override
    public T next() {
        ensureIterator();
        return iterator.next();
    }

    @Override
    public void remove() {
        ensureIterator();
        iterator.remove();
    }
}
