/*
 * Pairs an int with a presence flag so a search or reduction can report no result; of and empty
 * are package-private, so only this package builds instances.
 */
package stream;

import java.util.NoSuchElementException;

/**
 * An int that may be absent: the result of a search or reduction over an {@link IntRange}.
 */
public final class OptionalInt {

    /**
     * One shared instance stands for every absent result; its value is never read while present is
     * false.
     */
    private static final OptionalInt EMPTY = new OptionalInt(false, 0);

    private final boolean present;
    private final int value;

    private OptionalInt(boolean present, int value) {
        this.present = present;
        this.value = value;
    }

    static OptionalInt empty() {
        return EMPTY;
    }

    static OptionalInt of(int value) {
        return new OptionalInt(true, value);
    }

    /** The value; throws when it is absent. */
    public int get() {
        if (!present) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public int getAsInt() {
        return get();
    }

    public int orElse(int other) {
        return present ? value : other;
    }
}
