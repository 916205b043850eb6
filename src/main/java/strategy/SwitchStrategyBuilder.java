/*
 * Fluent builder: each setter stores a value and returns the same builder, and build copies the
 * current values into a new SwitchStrategy.
 */
package strategy;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.switcher.builder.DirectionMode;

/**
 * Builds a SwitchStrategy; unset values are 300 ms, linear, bottom to top.
 */
public class SwitchStrategyBuilder {
    private long duration = 300L;
    /**
     * One interpolator instance per builder, so every strategy built from it shares that object
     * unless setInterpolator replaces it.
     */
    private Interpolator interpolator = new LinearInterpolator();
    private DirectionMode direction = DirectionMode.bottom2Top;

    public SwitchStrategyBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public SwitchStrategyBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SwitchStrategyBuilder setDirection(DirectionMode direction) {
        this.direction = direction;
        return this;
    }

    /**
     * The builder stays usable after build, so later setter calls affect only the strategies built
     * afterwards.
     */
    public SwitchStrategy build() {
        return new SwitchStrategy(duration, interpolator, direction);
    }

    /**
     * Alias that forwards to setDirection.
     */
    public SwitchStrategyBuilder setDirectionMode(DirectionMode direction) {
        return setDirection(direction);
    }
}
