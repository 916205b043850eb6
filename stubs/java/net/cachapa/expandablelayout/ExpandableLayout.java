// Stands in for: cachapa's net.cachapa.expandablelayout.ExpandableLayout (the registry does not
// serve net.cachapa.expandablelayout:expandablelayout). A FrameLayout that starts collapsed, as
// the library's does by default. expand and collapse show and hide it at once, without the
// library's size animation, and tell the update listener the final fraction and state.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public static final int COLLAPSED = 0;
    public static final int EXPANDED = 3;

    private boolean expanded;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to FrameLayout and el_expanded is never read, so the layout starts
     * collapsed even where the layout XML asks for it expanded.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onExpansionUpdate(1f, EXPANDED);
        }
    }

    public void collapse() {
        expanded = false;
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onExpansionUpdate(0f, COLLAPSED);
        }
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }
}
