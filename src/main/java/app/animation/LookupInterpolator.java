/*
 * Maps an input in [0,1] to an output by linear interpolation between evenly spaced sample values;
 * inputs outside the range clamp to 0 or 1.
 */
package app.animation;

import android.view.animation.Interpolator;

abstract class LookupInterpolator implements Interpolator {

    private final float[] values;

    private final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) return 1f;
        if (input <= 0f) return 0f;

        int length = values.length - 1;

        int index = (int) (input * length);
        index = Math.min(index, length - 1);
        // With five values the step is 0.25, so input 0.3 gives index 1, and the result is
        // values[1] plus 0.2 of the gap to values[2].
        return values[index] + ((input - index * step) / step * (values[index + 1] - values[index]));
    }
}
