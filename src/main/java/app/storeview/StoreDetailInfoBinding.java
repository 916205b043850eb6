/*
 * Gives typed access to the address, email and telephone text views of the store detail info
 * layout and to its relative-layout root. bind looks the three views up in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. inflate builds the layout and
 * then binds it.
 */
package app.storeview;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;


public final class StoreDetailInfoBinding {
    private final RelativeLayout rootView;

    public final TextView addressView;

    public final TextView emailView;

    public final TextView telView;

    private StoreDetailInfoBinding(RelativeLayout rootView, TextView storeDetailAddress,
                                   TextView storeDetailEmail, TextView storeDetailTel) {
        this.rootView = rootView;
        this.addressView = storeDetailAddress;
        this.emailView = storeDetailEmail;
        this.telView = storeDetailTel;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static StoreDetailInfoBinding bind(View rootView) {
        // Each lookup records its view name first so a missing view can be reported by name.
        String missingId;
        missingId: {
            missingId = "storeDetailAddress";
            TextView storeDetailAddress = (TextView) rootView.findViewById(R.id.storeDetailAddress);
            if (storeDetailAddress == null) {
                // Breaking the label skips the return below and lands on the throw, carrying the
                // name just recorded.
                break missingId;
            }

            missingId = "storeDetailEmail";
            TextView storeDetailEmail = (TextView) rootView.findViewById(R.id.storeDetailEmail);
            if (storeDetailEmail == null) {
                break missingId;
            }

            missingId = "storeDetailTel";
            TextView storeDetailTel = (TextView) rootView.findViewById(R.id.storeDetailTel);
            if (storeDetailTel == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed, and the root must be a RelativeLayout
            // for this cast. If both the email and telephone views were absent, the message would
            // name storeDetailEmail, the first missing view in order.
            return new StoreDetailInfoBinding((RelativeLayout) rootView, storeDetailAddress,
                    storeDetailEmail, storeDetailTel);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static StoreDetailInfoBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating, so bind always receives the inflated root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.store_detail_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
