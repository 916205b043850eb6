// Stands in for: com.annimon:stream's com.annimon.stream.Stream under the shrunk name (w1.i_2)
// that the app's code calls it by. Each member hands on to the library's member named beside it;
// the stream itself is the library's.
package w1;

import com.annimon.stream.Collector;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.IndexedConsumer;
import com.annimon.stream.function.IndexedPredicate;
import com.annimon.stream.function.Predicate;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class i_2<T> {

    private final Stream<T> stream;

    private i_2(Stream<T> stream) {
        this.stream = stream;
    }

    /** Stream.of(Iterable) */
    public static <T> i_2<T> y0(Iterable<? extends T> iterable) {
        return new i_2<>(Stream.<T>of(iterable));
    }

    /** Stream.of(Map) */
    public static <K, V> i_2<Map.Entry<K, V>> A0(Map<K, V> map) {
        return new i_2<>(Stream.of(map));
    }

    /** Stream.concat(Stream, Stream) */
    public static <T> i_2<T> d(i_2<? extends T> a, i_2<? extends T> b) {
        return new i_2<>(Stream.<T>concat(a.stream, b.stream));
    }

    /** filter */
    public i_2<T> j(Predicate<? super T> predicate) {
        return new i_2<>(stream.filter(predicate));
    }

    /** filterNot */
    public i_2<T> G(Predicate<? super T> predicate) {
        return new i_2<>(stream.filterNot(predicate));
    }

    /** filterIndexed */
    public i_2<T> m(IndexedPredicate<? super T> predicate) {
        return new i_2<>(stream.filterIndexed(predicate));
    }

    /** map */
    public <R> i_2<R> m0(Function<? super T, ? extends R> mapper) {
        return new i_2<>(stream.<R>map(mapper));
    }

    /** flatMap */
    public <R> i_2<R> S(final Function<? super T, ? extends i_2<? extends R>> mapper) {
        return new i_2<>(stream.<R>flatMap(new Function<T, Stream<? extends R>>() {
            @Override
            public Stream<? extends R> apply(T value) {
                i_2<? extends R> inner = mapper.apply(value);
                return inner.stream;
            }
        }));
    }

    /** distinct */
    public i_2<T> h() {
        return new i_2<>(stream.distinct());
    }

    /** limit */
    public i_2<T> k0(long maxSize) {
        return new i_2<>(stream.limit(maxSize));
    }

    /** forEach */
    public void U(Consumer<? super T> action) {
        stream.forEach(action);
    }

    /** forEachIndexed */
    public void Y(IndexedConsumer<? super T> action) {
        stream.forEachIndexed(action);
    }

    /** toList */
    public List<T> K0() {
        return stream.toList();
    }

    /** collect */
    public <R, A> R c(Collector<? super T, A, R> collector) {
        return stream.collect(collector);
    }

    /** count */
    public long f() {
        return stream.count();
    }

    /** anyMatch */
    public boolean b(Predicate<? super T> predicate) {
        return stream.anyMatch(predicate);
    }

    /** findFirst */
    public Optional<T> J() {
        return stream.findFirst();
    }

    /** min */
    public Optional<T> r0(Comparator<? super T> comparator) {
        return stream.min(comparator);
    }

    /** findIndexed; each IntPair handed back as d_2 */
    public Optional<d_2<T>> R(IndexedPredicate<? super T> predicate) {
        return stream.findIndexed(predicate).map(d_2::new);
    }
}
