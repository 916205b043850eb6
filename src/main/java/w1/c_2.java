// Stands in for: com.annimon:stream's com.annimon.stream.ComparatorCompat under the shrunk name
// (w1.c_2) that the app's code calls it by. The comparator returned is the library's.
package w1;

import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.function.ToIntFunction;

public final class c_2 {

    private c_2() {
    }

    /** ComparatorCompat.comparingInt(keyExtractor) */
    public static <T> ComparatorCompat<T> b(ToIntFunction<? super T> keyExtractor) {
        return ComparatorCompat.comparingInt(keyExtractor);
    }
}
