/*
 * Exposes the range helpers as static methods of one class. Each method passes its arguments
 * unchanged to the matching RangeFunctions method, which this class also extends, and returns that
 * result.
 */
package app.util.range;

import org.jetbrains.annotations.NotNull;

final public class RangeUtilsKt extends RangeFunctions {
    public static int minInt(int a, int b) {
        return RangeFunctions.minInt(a, b);
    }

    public static long minLong(long a, long b) {
        return RangeFunctions.minLong(a, b);
    }

    public static int maxInt(int a, int b) {
        return RangeFunctions.maxInt(a, b);
    }

    public static long maxLong(long a, long b) {
        return RangeFunctions.maxLong(a, b);
    }

    /**
     * Arguments pass through in value, min, max order; what happens when min exceeds max is
     * decided by RangeFunctions.
     */
    public static int clampInt(int value, int min, int max) {
        return RangeFunctions.clampInt(value, min, max);
    }

    @NotNull
    public static IntStepSequence intRangeOf(int start, int end) {
        return RangeFunctions.intRangeOf(start, end);
    }

    @NotNull
    public static IntStepSequence stepRange(@NotNull IntStepSequence range, int step) {
        return RangeFunctions.stepRange(range, step);
    }

    @NotNull
    public static IntInterval intProgressionTo(int start, int end) {
        return RangeFunctions.intProgressionTo(start, end);
    }
}
