package app.math.progression;

/**
 * The utility functions to implement the algorithms of closed range progressions.
 */
public final class ProgressionUtil {
    /**
     * Calculates the final element of a closed [start..end] integer progression,
     * i.e. the last element that encountered while incrementing from start by the
     * specified positive [step] (or decrementing when [step] is negative), not exceeding the [end] bound.
     *
     * @param start the first element in the progression.
     * @param end the bound of the progression.
     * @param step the non-zero step of the progression.
     * @return the final element returned by the iterator for a progression with the given parameters.
     * @throws IllegalArgumentException if [step] is zero.
     */
    public static final int progressionLast(int start, int end, int step) {
        if (step > 0) {
            // With start 1, end 10 and step 4, diffMod gives 1, so the last element is 9. If start
            // is at or beyond end, end itself is returned.
            return start >= end ? end : end - diffMod(end, start, step);
        } else if (step < 0) {
            // For negative steps the roles flip. With start 10, end 1 and step -4, the last
            // element is 2.
            return start <= end ? end : end + diffMod(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * This helper method performs floorMod operation on the Long operands and returns the
     * modulo difference between the operands.
     */
    private static final long diffModLong(long a, long b, long c) {
        // Reducing each operand before subtracting keeps the difference small enough to avoid
        // overflow.
        return floorModLong(floorModLong(a, c) - floorModLong(b, c), c);
    }

    /*
     * Like progressionLast function above but for [start..end] long progressions.
     */
    public static final long progressionLastLong(long start, long end, long step) {
        if (step > 0) {
            return start >= end ? end : end - diffModLong(end, start, step);
        } else if (step < 0) {
            return start <= end ? end : end + diffModLong(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * This helper method performs floorMod operation on the Int operands.
     */
    private static final int floorMod(int a, int c) {
        int rem = a % c;
        // Java's % keeps the sign of a, so a negative remainder is moved into [0, c). For example,
        // -3 mod 5 becomes 2.
        return rem >= 0 ? rem : rem + c;
    }

    /**
     * This helper method performs floorMod operation on the Long operands.
     */
    private static final long floorModLong(long a, long c) {
        long rem = a % c;
        return rem >= 0 ? rem : rem + c;
    }

    /**
     * This helper method performs floorMod operation on the operands and returns the
     * modulo difference between the operands.
     */
    private final static int diffMod(int a, int b, int c) {
        // Gives (a - b) mod c in [0, c) without computing a - b, which could overflow for ints
        // that are far apart.
        return floorMod(floorMod(a, c) - floorMod(b, c), c);
    }
}
