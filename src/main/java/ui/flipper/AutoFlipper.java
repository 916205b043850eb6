/*
 * Drives timed switching of an AutoSwitchView: setDelay schedules a flip on the main-thread
 * handler, flip advances the view unless paused, and pause and resume toggle the paused flag while
 * firing the optional handlers given to the Builder. setFlipper must be called before setDelay,
 * resume or flip, which use the flipper without a null check. dispatch stores arguments that
 * getValues hands back.
 */
package ui.flipper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.util.EventHandler;
import app.util.ParamSink;

public class AutoFlipper implements ParamSink {

    private Object[] args;
    private long delay;
    private AutoSwitchView flipper;
    private boolean paused;
    /**
     * Bound to the main looper, so the scheduled flip runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private EventHandler onResume;
    private EventHandler onFlip;
    private EventHandler onPause;

    private AutoFlipper(Builder builder) {
        this.onResume = builder.onResume;
        this.onFlip = builder.onFlip;
        this.onPause = builder.onPause;
    }

    @Override
    public void dispatch(Object... args) {
        this.args = args;
    }

    @Override
    public Object[] getValues() {
        return args;
    }

    @Override
    public void setDelay(long delay) {
        this.delay = delay;
        // Each call posts a further one-shot flip; earlier posts are not removed here, only by
        // pause.
        flipper.cancelPendingAnimation();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flip();
            }
        }, delay);
    }

    void resume() {
        // Clears the flag but schedules nothing; a flip happens only after another setDelay or a
        // direct flip call.
        paused = false;
        flipper.resetViews();
        flipper.cancelPendingAnimation();
        if (onResume != null) {
            onResume.onEvent(flipper, this);
        }
    }

    public void pause() {
        // Handlers fire only on the change into paused; a second pause only sets the flag again.
        if (!paused) {
            // Removes every pending post, so a flip scheduled by setDelay is dropped.
            handler.removeCallbacksAndMessages(null);
            if (onPause != null) {
                onPause.onEvent(flipper, this);
            }
        }
        paused = true;
    }

    void setFlipper(AutoSwitchView flipper) {
        this.flipper = flipper;
    }

    public void flip() {
        // The running animation is finished even when paused, before the paused check returns.
        flipper.finishCurrentAnimation();
        if (paused) return;

        // When the view reports a skip, it takes skipSwitch instead, and onFlip is not fired.
        if (flipper.isSwitchSkipped()) {
            flipper.skipSwitch();
        }
        else {
            flipper.getCurrentView().setVisibility(View.VISIBLE);
            flipper.getPreviousView().setVisibility(View.VISIBLE);
            flipper.switchToNext();
            if (onFlip != null) {
                onFlip.onEvent(flipper, this);
            }
        }
    }

    /**
     * Each handler is optional; unset ones stay null and their events are skipped.
     */
    public static final class Builder {
        private EventHandler onResume;
        private EventHandler onFlip;
        private EventHandler onPause;

        public Builder setOnResume(EventHandler handler) {
            this.onResume = handler;
            return this;
        }

        public Builder setOnFlip(EventHandler handler) {
            this.onFlip = handler;
            return this;
        }

        public Builder setOnPause(EventHandler handler) {
            this.onPause = handler;
            return this;
        }

        public AutoFlipper build() {
            return new AutoFlipper(this);
        }
    }
}
