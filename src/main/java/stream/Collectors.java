/*
 * Static wrappers, each returning the matching java.util.stream collector unchanged, for use with
 * ListStream.collect.
 */
package stream;

import java.util.List;
import java.util.Set;
import java.util.stream.Collector;

/**
 * Collectors for {@link ListStream#collect}.
 */
public final class Collectors {

    private Collectors() {
    }

    public static Collector<CharSequence, ?, String> joining(CharSequence delimiter) {
        return java.util.stream.Collectors.joining(delimiter);
    }

    public static <T> Collector<T, ?, List<T>> toList() {
        return java.util.stream.Collectors.toList();
    }

    /**
     * Like the standard collector, toSet promises no iteration order for the result.
     */
    public static <T> Collector<T, ?, Set<T>> toSet() {
        return java.util.stream.Collectors.toSet();
    }
}
