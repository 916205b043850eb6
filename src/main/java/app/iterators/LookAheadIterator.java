/*
 * Subclasses implement computeNext to set nextValue and hasNextValue. hasNext computes only when
 * nothing is pending, and next hands out the pending value and computes the following one at once.
 */
package app.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class LookAheadIterator<T> implements Iterator<T> {

    protected boolean computed;

    protected T nextValue;

    protected boolean hasNextValue;

    protected abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (!computed) {
            computeNext();
            computed = true;
        }
        return hasNextValue;
    }

    @Override
    public T next() {
        if (!computed) {
            hasNext();
        }

        if (!hasNextValue)
            throw new NoSuchElementException();

        T ret = nextValue;
        computeNext();

        if (!hasNextValue) {
            // Clears the reference once the sequence is exhausted, so the last element is not kept
            // alive.
            nextValue = null;
        }

        return ret;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }

}
