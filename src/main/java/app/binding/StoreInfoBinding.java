/*
 * Wraps an inflated store info layout, exposing its RelativeLayout root plus four text views and
 * one image view as final fields. inflate builds the layout from its resource and passes the root
 * to bind, which can also be called directly on a tree that already exists. bind searches the
 * children one by one and stops at the first absent id, so a successful result always holds five
 * non-null views found under the same root.
 */
package app.binding;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * View binding for the store info layout.
 *
 * This layout resource contains following views:
 *
 * {@link TextView} - (address) (id: address)
 * {@link TextView} - (email) (id: email)
 * {@link TextView} - (title) (id: title)
 * {@link TextView} - (tel) (id: tel)
 * {@link ImageView} - (nextIcon) (id: nextIcon)
 */
public final class StoreInfoBinding {
    @NonNull
    public final TextView address;

    @NonNull
    public final TextView email;

    @NonNull
    public final ImageView nextIcon;

    @NonNull
    public final TextView tel;

    @NonNull
    public final TextView title;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private so instances only come from bind, which has already confirmed that every argument is
     * non-null.
     */
    private StoreInfoBinding(@NonNull
                             RelativeLayout rootView,
                             @NonNull
                             TextView address,
                             @NonNull
                             TextView email,
                             @NonNull
                             ImageView nextIcon,
                             @NonNull
                             TextView tel,
                             @NonNull
                             TextView title) {
        this.rootView = rootView;
        this.address = address;
        this.email = email;
        this.nextIcon = nextIcon;
        this.tel = tel;
        this.title = title;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreInfoBinding bind(@NonNull
                                        View rootView) {
        // Holds the name of the view being looked up, for the error message.
        String missingId;
        // missingId is set before each search, so breaking out leaves it naming the first view not
        // found. For example, with address and email present but nextIcon missing, the message is
        // "Missing required view with ID: nextIcon", and tel and title are not searched.
        missingId: {
            missingId = "address";
            TextView address = rootView.findViewById(R.id.address);
            if (address == null) {
                break missingId;
            }

            missingId = "email";
            TextView email = rootView.findViewById(R.id.email);
            if (email == null) {
                break missingId;
            }

            missingId = "nextIcon";
            // findViewById is generic: if the view with this id exists but is not an ImageView,
            // the assignment throws a ClassCastException instead of reaching the null check.
            ImageView nextIcon = rootView.findViewById(R.id.nextIcon);
            if (nextIcon == null) {
                break missingId;
            }

            missingId = "tel";
            TextView tel = rootView.findViewById(R.id.tel);
            if (tel == null) {
                break missingId;
            }

            missingId = "title";
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout, or this cast throws after all five lookups
            // have succeeded.
            return new StoreInfoBinding((RelativeLayout) rootView, address, email, nextIcon, tel, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StoreInfoBinding inflate(@NonNull
                                           LayoutInflater inflater, @Nullable
                                           ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root rather than the
        // parent; a non-null parent still supplies layout params, and attaching is done by hand
        // only when requested.
        View root = inflater.inflate(R.layout.store_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
