/*
 * Yields first, first plus step and so on, stopping after it returns a value equal to last; for
 * example, 1 to 7 by 3 gives 1, 4, 7. Only an exact match ends it, so last must be reachable from
 * first in whole steps.
 */
package app.util.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * Iterates ints from first towards last, moving by step each time.
 */
public final class IntStepIterator extends IntIterator {
    private final int step;
    private final int end;
    private boolean nextAvailable;
    private int next;

    public IntStepIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;

        boolean nextAvailable;
        if (this.step > 0) {
            nextAvailable = first <= last;
        } else {
            nextAvailable = first >= last;
        }

        this.nextAvailable = nextAvailable;
        // When empty, next is set to end so the first nextInt takes the end branch and throws.
        this.next = this.nextAvailable ? first : last;
    }

    public boolean hasNext() {
        return this.nextAvailable;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        if (value == this.end) {
            if (!this.nextAvailable) {
                throw new NoSuchElementException();
            }

            this.nextAvailable = false;
        } else {
            this.next += this.step;
        }

        return value;
    }
}
