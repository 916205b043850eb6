/*
 * Holds a fixed int array and offers eager operations on it: filter builds a new IntRange, while
 * forEach, findFirst, sum, min and max only read it. Instances come from range or of, or from
 * ListStream.mapToInt through the package-private constructor.
 */
package stream;

import java.util.function.IntConsumer;
import java.util.function.IntPredicate;

/**
 * A run of ints, from a half-open range or from mapped stream items.
 */
public final class IntRange {

    private final int[] values;

    /**
     * The array is kept, not copied, so whoever passes it in must not change it afterwards.
     */
    IntRange(int[] values) {
        this.values = values;
    }

    /** The ints from start (included) to end (left out). */
    public static IntRange range(int start, int end) {
        // Math.max keeps a reversed range empty: range(5, 2) has length 0, while range(2, 5) holds
        // 2, 3 and 4.
        int[] values = new int[Math.max(0, end - start)];
        for (int i = 0; i < values.length; i++) {
            values[i] = start + i;
        }
        return new IntRange(values);
    }

    /** The same as {@link #range(int, int)}. */
    public static IntRange of(int start, int end) {
        return range(start, end);
    }

    public IntRange filter(IntPredicate predicate) {
        // kept is sized for the case where every value passes; only its first n slots are then
        // copied into an array of exact size.
        int[] kept = new int[values.length];
        int n = 0;
        for (int value : values) {
            if (predicate.test(value)) {
                kept[n++] = value;
            }
        }
        int[] result = new int[n];
        System.arraycopy(kept, 0, result, 0, n);
        return new IntRange(result);
    }

    public void forEach(IntConsumer action) {
        for (int value : values) {
            action.accept(value);
        }
    }

    /** Each value with its position in this range: the action gets the position, then the value. */
    public void forEach(IndexedIntConsumer action) {
        forEachIndexed(action);
    }

    /**
     * Positions count from 0 within this range, not from its start value: range(3, 5) gives (0, 3)
     * and then (1, 4).
     */
    public void forEachIndexed(IndexedIntConsumer action) {
        for (int i = 0; i < values.length; i++) {
            action.accept(i, values[i]);
        }
    }

    public OptionalInt findFirst() {
        return values.length == 0 ? OptionalInt.empty() : OptionalInt.of(values[0]);
    }

    public int sum() {
        // Plain int addition, so a total past Integer.MAX_VALUE wraps around to a negative number.
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum;
    }

    public OptionalInt min() {
        // An empty range gives OptionalInt.empty(); otherwise the scan starts from the first
        // value.
        if (values.length == 0) {
            return OptionalInt.empty();
        }
        int min = values[0];
        for (int value : values) {
            min = Math.min(min, value);
        }
        return OptionalInt.of(min);
    }

    public OptionalInt max() {
        // The same scan as min, keeping the larger value at each step.
        if (values.length == 0) {
            return OptionalInt.empty();
        }
        int max = values[0];
        for (int value : values) {
            max = Math.max(max, value);
        }
        return OptionalInt.of(max);
    }

    /** An action on a position and the value there. */
    public interface IndexedIntConsumer {
        void accept(int position, int value);
    }
}
