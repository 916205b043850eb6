/*
 * Immutable value holding an animation duration, an interpolator and a DirectionMode; the
 * package-private constructor means it is created from within this package, as
 * SwitchStrategyBuilder does.
 */
package strategy;

import android.view.animation.Interpolator;

import com.switcher.builder.DirectionMode;

/**
 * How an AutoSwitchView animates from one item to the next: duration, interpolator and the
 * direction the items move in.
 */
public class SwitchStrategy {
    /**
     * The duration is kept as given; no unit conversion or range check happens here.
     */
    private final long duration;
    private final Interpolator interpolator;
    private final DirectionMode direction;

    SwitchStrategy(long duration, Interpolator interpolator, DirectionMode direction) {
        this.duration = duration;
        this.interpolator = interpolator;
        this.direction = direction;
    }

    public long getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public DirectionMode getDirection() {
        return direction;
    }
}
