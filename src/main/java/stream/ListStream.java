/*
 * Wraps an ArrayList and offers eager, stream-like operations. The static of and from methods copy
 * a source into a new list, each intermediate step such as filter, map or sorted builds another
 * list inside a new ListStream, and the terminal methods read the list once. Nothing is lazy: each
 * predicate or mapper runs on every item at the time of the call, and the source may change
 * afterwards without affecting the stream. Many methods are aliases that only forward.
 */
package stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collector;

/**
 * A small eager stream over a list: each step makes a new list, in the order of its source.
 * A null source throws, as with a plain collection stream.
 */
public final class ListStream<T> {

    /**
     * Always a list this class made itself, and no method changes it after construction, so every
     * step can read it freely.
     */
    private final List<T> items;

    private ListStream(List<T> items) {
        this.items = items;
    }

    public static <T> ListStream<T> of(Iterable<? extends T> iterable) {
        if (iterable == null) {
            throw new NullPointerException();
        }
        List<T> list = new ArrayList<>();
        for (T item : iterable) {
            list.add(item);
        }
        return new ListStream<>(list);
    }

    /**
     * Drains the iterator, so it is used up afterwards.
     */
    public static <T> ListStream<T> of(Iterator<? extends T> iterator) {
        List<T> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return new ListStream<>(list);
    }

    @SafeVarargs
    public static <T> ListStream<T> of(T... items) {
        // Copying into an ArrayList detaches the stream from the varargs array.
        return new ListStream<>(new ArrayList<>(Arrays.asList(items)));
    }

    public static <K, V> ListStream<Map.Entry<K, V>> of(Map<K, V> map) {
        // Entries are taken in the map's own iteration order.
        return new ListStream<>(new ArrayList<>(map.entrySet()));
    }

    public static <T> ListStream<T> from(Iterable<? extends T> iterable) {
        return of(iterable);
    }

    public static <T> ListStream<T> fromList(Iterable<? extends T> iterable) {
        return of(iterable);
    }

    public static <T> ListStream<T> ofIterable(Iterable<? extends T> iterable) {
        return of(iterable);
    }

    public static <T> ListStream<T> stream(Iterable<? extends T> iterable) {
        return of(iterable);
    }

    @SafeVarargs
    public static <T> ListStream<T> ofArray(T... items) {
        return of(items);
    }

    public static <K, V> ListStream<Map.Entry<K, V>> ofMap(Map<K, V> map) {
        return of(map);
    }

    public static <K, V> ListStream<Map.Entry<K, V>> ofEntries(Map<K, V> map) {
        return of(map);
    }

    public static <T> ListStream<T> concat(ListStream<? extends T> first, ListStream<? extends T> second) {
        // Items of first come before those of second; neither source stream is changed.
        List<T> list = new ArrayList<>(first.items);
        list.addAll(second.items);
        return new ListStream<>(list);
    }

    public ListStream<T> filter(Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                list.add(item);
            }
        }
        return new ListStream<>(list);
    }

    public ListStream<T> filterNot(Predicate<? super T> predicate) {
        // Negating the predicate keeps the items for which it is false.
        return filter(predicate.negate());
    }

    /** The same as {@link #filter}. */
    public ListStream<T> select(Predicate<? super T> predicate) {
        return filter(predicate);
    }

    public <R> ListStream<R> map(Function<? super T, ? extends R> mapper) {
        List<R> list = new ArrayList<>();
        for (T item : items) {
            list.add(mapper.apply(item));
        }
        return new ListStream<>(list);
    }

    /**
     * A mapper may return null to add nothing for that item; the other inner lists are appended in
     * item order.
     */
    public <R> ListStream<R> flatMap(Function<? super T, ? extends ListStream<? extends R>> mapper) {
        List<R> list = new ArrayList<>();
        for (T item : items) {
            ListStream<? extends R> inner = mapper.apply(item);
            if (inner != null) {
                list.addAll(inner.items);
            }
        }
        return new ListStream<>(list);
    }

    public IntRange mapToInt(ToIntFunction<? super T> mapper) {
        // Mapper results are stored in item order, so positions in the IntRange match positions
        // here.
        int[] values = new int[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = mapper.applyAsInt(items.get(i));
        }
        return new IntRange(values);
    }

    /** Groups the items by key, in the order each key first appears. */
    public <K> ListStream<Map.Entry<K, List<T>>> groupBy(Function<? super T, ? extends K> classifier) {
        // LinkedHashMap keeps keys in the order they first appear, matches them by equals, and
        // lets a null key form its own group. Example: items a1, b1, a2 keyed by first letter give
        // a=[a1, a2], then b=[b1].
        Map<K, List<T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            K key = classifier.apply(item);
            List<T> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(item);
        }
        return of(groups);
    }

    public ListStream<T> distinct() {
        // LinkedHashSet keeps the first of any items that are equal by equals and hashCode, in
        // their original order.
        return new ListStream<>(new ArrayList<>(new LinkedHashSet<>(items)));
    }

    public ListStream<T> sorted(Comparator<? super T> comparator) {
        List<T> list = new ArrayList<>(items);
        // Collections.sort is stable, so equal items keep their order; a null comparator sorts by
        // natural order.
        Collections.sort(list, comparator);
        return new ListStream<>(list);
    }

    public ListStream<T> limit(long maxSize) {
        // Taking the smaller of maxSize and the size makes an oversized limit return everything,
        // so limit(10) on 3 items keeps all 3. The cast to int is safe because the smaller value
        // is at most the size. maxSize must not be negative, or subList throws.
        return new ListStream<>(new ArrayList<>(items.subList(0, (int) Math.min(maxSize, items.size()))));
    }

    public void forEach(Consumer<? super T> action) {
        for (T item : items) {
            action.accept(item);
        }
    }

    public void forEachIndexed(IndexedConsumer<? super T> action) {
        for (int i = 0; i < items.size(); i++) {
            action.accept(i, items.get(i));
        }
    }

    /** The same as {@link #forEachIndexed}. */
    public void forEachWithIndex(IndexedConsumer<? super T> action) {
        forEachIndexed(action);
    }

    public Optional<T> findFirst() {
        // Optional.ofNullable makes a null first item give an empty Optional, the same as an empty
        // stream.
        return items.isEmpty() ? Optional.empty() : Optional.ofNullable(items.get(0));
    }

    /** The same as {@link #findFirst()}. */
    public Optional<T> first() {
        return findFirst();
    }

    /**
     * Stops at the first match and returns its position and item; with no match the result is
     * empty.
     */
    public Optional<IndexedPair<T>> findIndexed(IndexedPredicate<? super T> predicate) {
        for (int i = 0; i < items.size(); i++) {
            if (predicate.test(i, items.get(i))) {
                return Optional.of(new IndexedPair<>(i, items.get(i)));
            }
        }
        return Optional.empty();
    }

    public Optional<T> min(Comparator<? super T> comparator) {
        // An empty stream gives an empty Optional, and so does a null minimum, through ofNullable.
        return items.isEmpty() ? Optional.empty() : Optional.ofNullable(Collections.min(items, comparator));
    }

    public Optional<T> max(Comparator<? super T> comparator) {
        return items.isEmpty() ? Optional.empty() : Optional.ofNullable(Collections.max(items, comparator));
    }

    public boolean noneMatch(Predicate<? super T> predicate) {
        // Defined through anyMatch, so an empty stream gives true.
        return !anyMatch(predicate);
    }

    public boolean anyMatch(Predicate<? super T> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty stream gives true, because no item can fail the test.
     */
    public boolean allMatch(Predicate<? super T> predicate) {
        for (T item : items) {
            if (!predicate.test(item)) {
                return false;
            }
        }
        return true;
    }

    public long count() {
        return items.size();
    }

    public <R, A> R collect(Collector<? super T, A, R> collector) {
        // Runs the collector sequentially: one container from the supplier, every item through the
        // accumulator, then the finisher; the combiner is never used.
        A container = collector.supplier().get();
        for (T item : items) {
            collector.accumulator().accept(container, item);
        }
        return collector.finisher().apply(container);
    }

    public List<T> toList() {
        // Returns a copy, so changing the result leaves the stream intact.
        return new ArrayList<>(items);
    }

    /** An action on each item with its position. */
    public interface IndexedConsumer<T> {
        void accept(int index, T item);
    }

    /** A test on each item with its position. */
    public interface IndexedPredicate<T> {
        boolean test(int index, T item);
    }

    /**
     * Returns only the first matching item with its position, exactly as findIndexed does.
     */
    public Optional<IndexedPair<T>> filterIndexed(IndexedPredicate<? super T> predicate) {
        return findIndexed(predicate);
    }
}
