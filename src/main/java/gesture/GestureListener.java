/*
 * Seven callbacks that GestureTracker calls, one per masked touch action plus onLongPress;
 * onPointerUp also receives the index of the lifted pointer.
 */
package gesture;

import android.view.MotionEvent;

/**
 * Callbacks of {@link GestureTracker}, one per touch action.
 */
public interface GestureListener {

    void onDown(MotionEvent event);

    void onMove(MotionEvent event);

    void onUp(MotionEvent event);

    void onPointerDown(MotionEvent event);

    void onPointerUp(MotionEvent event, int index);

    void onCancel(MotionEvent event);

    void onLongPress(MotionEvent event);
}
