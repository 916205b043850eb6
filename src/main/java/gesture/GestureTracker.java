/*
 * Dispatches MotionEvents from a host's touch handling to one GestureListener by masked action,
 * and detects long presses itself. A down event records the time and position. Each move then
 * measures the distance from that spot and, while the finger stays within touch slop, fires
 * onLongPress once the timeout has passed. A long press is noticed only when a move event arrives,
 * not by a timer.
 */
package gesture;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Passes each touch event to its {@link GestureListener} by action; a first finger held still
 * past the long-press timeout also reports a long press. Never consumes events.
 */
public class GestureTracker {

    private GestureListener listener;
    private long downTime;
    private boolean longPressSent;
    private float downX;
    private float downY;
    /**
     * Once set true, it stays true until the next down, so drifting back toward the start does not
     * re-enable a long press.
     */
    private boolean moved;

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        // With no listener nothing is tracked, so the down state is not updated either.
        if (listener == null || event == null) return;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getEventTime();
                downX = event.getX();
                downY = event.getY();
                moved = false;
                longPressSent = false;
                listener.onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMove(event);
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.getTouchSlop();
                // Compares squared distances to skip a square root. For example, with slop 8 and a
                // move of (6, 6), 72 is greater than 64, so the gesture counts as moved.
                if (dx * dx + dy * dy > slop * slop) moved = true;
                // Fires only with a single pointer down, and longPressSent limits it to once per
                // gesture.
                if (!longPressSent && !moved && event.getPointerCount() == 1
                        && event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
                    longPressSent = true;
                    listener.onLongPress(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                listener.onUp(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                listener.onPointerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                listener.onPointerUp(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onCancel(event);
                break;
            default:
                break;
        }
    }
}
