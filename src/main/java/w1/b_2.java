// Stands in for: com.annimon:stream's com.annimon.stream.Collectors under the shrunk name
// (w1.b_2) that the app's code calls it by. Each member hands on to the library's.
package w1;

import com.annimon.stream.Collector;
import com.annimon.stream.Collectors;
import com.annimon.stream.function.BinaryOperator;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.List;
import java.util.Map;

public final class b_2 {

    private b_2() {
    }

    /** Collectors.groupingBy(classifier, mapFactory, downstream) */
    public static <T, K, D, A, M extends Map<K, D>> Collector<T, ?, M> e(
            Function<? super T, ? extends K> classifier, Supplier<M> mapFactory,
            Collector<? super T, A, D> downstream) {
        return Collectors.groupingBy(classifier, mapFactory, downstream);
    }

    /** Collectors.toList() */
    public static <T> Collector<T, ?, List<T>> k() {
        return Collectors.toList();
    }

    /** Collectors.toMap(keyMapper, valueMapper, mergeFunction, mapFactory) */
    public static <T, K, V, M extends Map<K, V>> Collector<T, ?, M> l(
            Function<? super T, ? extends K> keyMapper, Function<? super T, ? extends V> valueMapper,
            BinaryOperator<V> mergeFunction, Supplier<M> mapFactory) {
        return Collectors.toMap(keyMapper, valueMapper, mergeFunction, mapFactory);
    }
}
