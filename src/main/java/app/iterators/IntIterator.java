/*
 * Base for int iterators: the boxed next() forwards to the primitive nextInt(), and remove()
 * always throws.
 */
package app.iterators;

import java.util.Iterator;

public abstract class IntIterator implements Iterator<Integer> {

    @Override
    public Integer next() {
        return nextInt();
    }

    public abstract int nextInt();

    @Override public void remove() {
        throw new UnsupportedOperationException("remove");
    }
}
