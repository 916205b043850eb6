/*
 * Produces longs from first toward last in increments of step, and hasNext turns false once a
 * value equal to last has been returned. Since only an exact match ends the run, last must lie a
 * whole number of steps from first.
 */
package app.util.range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

/**
 * Iterates longs from first towards last, moving by step each time.
 */
public final class LongStepIterator extends LongIterator {
    private final long step;
    private final long end;
    private boolean nextAvailable;
    private long next;

    public LongStepIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;

        boolean nextAvailable;
        // A positive step needs first at or below last, and any other step needs first at or above
        // it; otherwise the sequence is empty, as with 5 to 1 by 2.
        if (this.step > 0) {
            nextAvailable = first <= last;
        } else {
            nextAvailable = first >= last;
        }

        this.nextAvailable = nextAvailable;
        this.next = this.nextAvailable ? first : last;
    }

    public boolean hasNext() {
        return this.nextAvailable;
    }

    @Override
    public long nextLong() {
        long value = this.next;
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
