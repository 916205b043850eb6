/*
 * Wraps the store detail title layout and exposes its title text view and relative-layout root.
 * bind throws a NullPointerException naming storeDetailTitle when that view is absent. inflate
 * inflates the layout, optionally adds it to the parent, then binds it.
 */
package app.storeview;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;


public final class StoreDetailTitleBinding {
    private final RelativeLayout rootView;

    public final TextView titleView;

    private StoreDetailTitleBinding(RelativeLayout rootView, TextView storeDetailTitle) {
        this.rootView = rootView;
        this.titleView = storeDetailTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static StoreDetailTitleBinding bind(View rootView) {
        TextView storeDetailTitle = (TextView) rootView.findViewById(R.id.storeDetailTitle);
        if (storeDetailTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("storeDetailTitle"));
        }

        // The root passed in must be a RelativeLayout, or this cast throws ClassCastException.
        return new StoreDetailTitleBinding((RelativeLayout) rootView, storeDetailTitle);
    }

    public static StoreDetailTitleBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.store_detail_title, parent, false);
        // When attachToParent is true, the parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
