/*
 * Immutable pair of an int position and a value; getIndex and getFirst both return the position,
 * while getValue and getSecond both return the value.
 */
package stream;

/**
 * An item together with its position in a stream.
 */
public final class IndexedPair<T> {

    private final int index;
    private final T value;

    public IndexedPair(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public int getFirst() {
        return index;
    }

    public T getSecond() {
        return value;
    }

    public T getValue() {
        return value;
    }
}
