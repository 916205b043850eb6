/*
 * Two animation resource ids, read from ANIMATION_RES_IDS at INDEX_IN (0) and INDEX_OUT (1).
 */
package ui.flipper;

public final class AnimationConstants {

    public static final int[] ANIMATION_RES_IDS;
    public static final int INDEX_IN;
    public static final int INDEX_OUT;

    static {
        INDEX_IN = 0;
        INDEX_OUT = 1;
        // Element order must match the index constants above.
        ANIMATION_RES_IDS = new int[]{2130969624, 2130969625};
    }
}
