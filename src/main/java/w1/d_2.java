// Stands in for: com.annimon:stream's com.annimon.stream.IntPair under the shrunk name (w1.d_2)
// that the app's code calls it by. It holds the library's IntPair and hands each member on to it.
package w1;

import com.annimon.stream.IntPair;

public final class d_2<T> {

    private final IntPair<T> pair;

    public d_2(int first, T second) {
        this(new IntPair<>(first, second));
    }

    d_2(IntPair<T> pair) {
        this.pair = pair;
    }

    /** getFirst */
    public int a() {
        return pair.getFirst();
    }

    /** getSecond */
    public T b() {
        return pair.getSecond();
    }

    @Override
    public int hashCode() {
        return pair.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof d_2 && pair.equals(((d_2<?>) obj).pair);
    }

    @Override
    public String toString() {
        return pair.toString();
    }
}
