package app.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ValueIterator<T> implements Iterator<T> {

    /**
     * Called by next() only after hasNext() returned true, so hasNext must report whether another
     * value can be computed.
     */
    public abstract T computeNext();

    /**
     * @return the next element in the iteration
     * @throws NoSuchElementException if the iteration has no more elements
     */
    @Override
    public final T next() {
        if (!hasNext())
            throw new NoSuchElementException();
        return computeNext();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
