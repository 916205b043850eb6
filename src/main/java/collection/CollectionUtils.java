/*
 * Static collection checks; the private constructor keeps the class from being instantiated.
 */
package collection;

import java.util.Collection;

/**
 * Checks on collections.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
