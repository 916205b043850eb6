/*
 * setAdapter builds the two reusable item views and shows item 0. The AutoFlipper built in the
 * constructor is resumed from setAdapter or onAttachedToWindow when autoStart is set, items exist
 * and the view is attached, and it is paused on detach. The package-private methods expose the two
 * views and the skip, cancel, reset and switch steps to code in this package.
 */
package ui.flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.switcher.builder.DirectionMode;

import filterbar.FilterBar;
import strategy.SwitchStrategy;
import strategy.SwitchStrategyBuilder;

/**
 * Shows the adapter's items one at a time and switches to the next one every few seconds,
 * animated by the switch strategy. Two item views are reused: the current one and the previous
 * one that moves out. With fewer than two items, or once repeatCount switches are done (-1 means
 * no limit), the switch is skipped and the view stays on its item.
 */
public class AutoSwitchView extends FrameLayout {
    /**
     * Delay in milliseconds handed to the flipper on resume and after each slide-in.
     */
    private static final long SWITCH_INTERVAL = 3000L;

    private FilterBar.Adapter adapter;
    private SwitchStrategy switchStrategy = new SwitchStrategyBuilder().build();
    private boolean autoStart;
    /**
     * -1 means no limit; 0 never switches, and 3 allows three switches, after which
     * isSwitchSkipped is true.
     */
    private int repeatCount = -1;
    private int switchCount;
    private int index;
    /**
     * Both views are null when there are no items and both non-null otherwise; resetViews relies
     * on this by checking only currentView.
     */
    private View currentView;
    private View previousView;
    private final AutoFlipper flipper;

    public AutoSwitchView(Context context) {
        this(context, null);
    }

    public AutoSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lambdas read switchStrategy when they run, so a strategy set later still decides the
        // wait after each flip.
        flipper = new AutoFlipper.Builder()
                .setOnResume((view, args) -> args.setDelay(SWITCH_INTERVAL))
                // setDelay cancels running animations, so the next flip is scheduled once this switch has slid in.
                .setOnFlip((view, args) -> view.postDelayed(() -> args.setDelay(SWITCH_INTERVAL), switchStrategy.getDuration()))
                .build();
        flipper.setFlipper(this);
    }

    public void setAdapter(FilterBar.Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        currentView = null;
        previousView = null;
        index = 0;
        switchCount = 0;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // previousView is added first so that currentView, added later, is drawn above it in the
        // FrameLayout.
        previousView = adapter.createItemView(getContext());
        currentView = adapter.createItemView(getContext());
        addView(previousView);
        addView(currentView);
        // Only the shown view is bound now; the spare view gets its item when switchToNext swaps
        // it in.
        adapter.bindItemView(currentView, index);
        resetViews();
        if (autoStart && isAttachedToWindow()) {
            flipper.resume();
        }
    }

    public void setSwitchStrategy(SwitchStrategy switchStrategy) {
        this.switchStrategy = switchStrategy;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart && currentView != null) {
            flipper.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        flipper.pause();
        super.onDetachedFromWindow();
    }

    View getCurrentView() {
        return currentView;
    }

    View getPreviousView() {
        return previousView;
    }

    boolean isSwitchSkipped() {
        // With repeatCount 2 this turns true once switchCount reaches 2; a single item or a null
        // adapter is skipped regardless.
        return adapter == null || adapter.getCount() < 2 || (repeatCount >= 0 && switchCount >= repeatCount);
    }

    /** A skipped switch leaves the current item shown. */
    void skipSwitch() {
        resetViews();
    }

    void cancelPendingAnimation() {
        // Cancelling leaves each view at whatever translation it had reached, which is why
        // finishCurrentAnimation resets them afterwards.
        if (currentView != null) currentView.animate().cancel();
        if (previousView != null) previousView.animate().cancel();
    }

    void finishCurrentAnimation() {
        cancelPendingAnimation();
        resetViews();
    }

    /** Puts the current item in place and hides the previous one. */
    void resetViews() {
        if (currentView == null) return;
        currentView.setTranslationX(0f);
        currentView.setTranslationY(0f);
        currentView.setVisibility(View.VISIBLE);
        previousView.setTranslationX(0f);
        previousView.setTranslationY(0f);
        previousView.setVisibility(View.GONE);
    }

    /** Binds the next item into the spare view and moves both views in the strategy's direction. */
    void switchToNext() {
        // Requires an adapter with at least one item, or the modulo divides by zero; with 3 items,
        // index 2 wraps to 0.
        index = (index + 1) % adapter.getCount();
        switchCount++;
        View outgoing = currentView;
        // The two views swap roles: the spare one becomes current and receives the new item, and
        // the one on screen becomes the outgoing view.
        currentView = previousView;
        previousView = outgoing;
        adapter.bindItemView(currentView, index);

        float dx = 0f;
        float dy = 0f;
        DirectionMode direction = switchStrategy.getDirection();
        // dx and dy are where the outgoing view ends up; for bottom2Top on a 100px tall view dy is
        // -100, so the incoming view starts 100px below and both move up by the height. Any other
        // direction leaves both at 0.
        if (direction == DirectionMode.bottom2Top) dy = -getHeight();
        else if (direction == DirectionMode.top2Bottom) dy = getHeight();
        else if (direction == DirectionMode.right2Left) dx = -getWidth();
        else if (direction == DirectionMode.left2Right) dx = getWidth();

        currentView.setTranslationX(-dx);
        currentView.setTranslationY(-dy);
        currentView.animate().translationX(0f).translationY(0f)
                .setDuration(switchStrategy.getDuration())
                .setInterpolator(switchStrategy.getInterpolator()).start();
        previousView.animate().translationX(dx).translationY(dy)
                .setDuration(switchStrategy.getDuration())
                .setInterpolator(switchStrategy.getInterpolator()).start();
    }
}
