/*
 * Each factory forwards to the same-named method of Collectors in this package and returns its
 * collector unchanged, so both class names behave identically.
 */
package stream;

import java.util.List;
import java.util.Set;
import java.util.stream.Collector;

/**
 * The same collectors as {@link Collectors}, under the name some callers use.
 */
public final class StreamCollectors {

    private StreamCollectors() {
    }

    public static Collector<CharSequence, ?, String> joining(CharSequence delimiter) {
        return Collectors.joining(delimiter);
    }

    public static <T> Collector<T, ?, List<T>> toList() {
        return Collectors.toList();
    }

    public static <T> Collector<T, ?, Set<T>> toSet() {
        return Collectors.toSet();
    }
}
