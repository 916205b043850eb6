/*
 * Comparator that applies the key extractor to both items and compares the keys by their natural
 * order; instances come only from the static comparing factory.
 */
package stream;

import java.util.Comparator;
import java.util.function.Function;

/**
 * Orders items by a key taken from each.
 */
public final class ComparingKey<T, U extends Comparable<? super U>> implements Comparator<T> {

    private final Function<? super T, ? extends U> keyExtractor;

    private ComparingKey(Function<? super T, ? extends U> keyExtractor) {
        this.keyExtractor = keyExtractor;
    }

    public static <T, U extends Comparable<? super U>> ComparingKey<T, U> comparing(Function<? super T, ? extends U> keyExtractor) {
        return new ComparingKey<>(keyExtractor);
    }

    @Override
    public int compare(T first, T second) {
        // The extractor runs twice per comparison, so during a sort it runs many times for each
        // item; a null key from the first item throws.
        return keyExtractor.apply(first).compareTo(keyExtractor.apply(second));
    }
}
