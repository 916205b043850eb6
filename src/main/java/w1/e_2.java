// Stands in for: com.annimon:stream's com.annimon.stream.IntStream under the shrunk name (w1.e_2)
// that the app's code calls it by. Each member hands on to the library's member named beside it.
package w1;

import com.annimon.stream.IntStream;
import com.annimon.stream.OptionalInt;
import com.annimon.stream.function.IndexedIntConsumer;
import com.annimon.stream.function.IntPredicate;

public final class e_2 {

    private final IntStream stream;

    private e_2(IntStream stream) {
        this.stream = stream;
    }

    /** IntStream.range(from, to) */
    public static e_2 j(int startInclusive, int endExclusive) {
        return new e_2(IntStream.range(startInclusive, endExclusive));
    }

    /** filter */
    public e_2 b(IntPredicate predicate) {
        return new e_2(stream.filter(predicate));
    }

    /** forEachIndexed */
    public void h(IndexedIntConsumer action) {
        stream.forEachIndexed(action);
    }

    /** findFirst */
    public OptionalInt c() {
        return stream.findFirst();
    }
}
