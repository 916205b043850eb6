/*
 * Holds the root frame and the web view of the store detail content layout, found by id so callers
 * skip their own lookups. bind fails with a NullPointerException that names the missing view.
 */
package app.storeview;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;


public final class StoreDetailContentBinding {
    private final FrameLayout rootView;

    public final WebView contentWebView;

    private StoreDetailContentBinding(FrameLayout rootView,
                                      WebView storeDetailContent) {
        this.rootView = rootView;
        this.contentWebView = storeDetailContent;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static StoreDetailContentBinding bind(View rootView) {
        WebView storeDetailContent = (WebView) rootView.findViewById(R.id.storeDetailContent);
        if (storeDetailContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("storeDetailContent"));
        }

        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new StoreDetailContentBinding((FrameLayout) rootView, storeDetailContent);
    }

    public static StoreDetailContentBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach off and added by hand afterwards, so the inflated
        // root is what reaches bind. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.store_detail_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
