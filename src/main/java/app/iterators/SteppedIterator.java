/*
 * Forwards iteration to a delegate while keeping a position that begins at start and moves by step
 * for each returned element.
 */
package app.iterators;

import java.util.Iterator;

/**
 * Simple {@link Iterator} impl that tracks a offset for each step.
 */
public class SteppedIterator<T> implements Iterator<T> {

    private final Iterator<? extends T> delegate;

    private final int step;

    private int position;

    public SteppedIterator(int start, int step, Iterator<? extends T> delegate) {
        this.delegate = delegate;
        this.step = step;
        this.position = start;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public T next() {
        T next = delegate.next();
        // This runs only after delegate.next() succeeds, so a throw leaves position unchanged.
        // With start 10 and step 3, the position is 16 after two elements.
        position += step;
        return next;
    }

    @Override
    public void remove() {
        delegate.remove();
    }
}
