/*
 * Wraps one inflated store item layout with a RelativeLayout root, giving callers final fields for
 * three text views and one image view. inflate builds the layout from its resource and always ends
 * in bind, which resolves each child under the given root and either returns a fully filled
 * binding or throws a NullPointerException naming the first id it could not find. Each call
 * inflates and binds a separate tree, so instances do not share views.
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
 * View binding for the store item layout.
 *
 * This layout resource contains following views:
 *
 * {@link TextView} - (storeAddress) (id: storeAddress)
 * {@link TextView} - (storeTel) (id: storeTel)
 * {@link TextView} - (title) (id: title)
 * {@link ImageView} - (nextIcon) (id: nextIcon)
 */
public final class StoreItemBinding {
    @NonNull
    public final ImageView nextIcon;

    @NonNull
    public final TextView storeAddress;

    @NonNull
    public final TextView storeTel;

    @NonNull
    public final TextView title;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private so construction goes through bind, after all four views have been checked for null.
     */
    private StoreItemBinding(@NonNull
                             RelativeLayout rootView,
                             @NonNull
                             ImageView nextIcon,
                             @NonNull
                             TextView storeAddress,
                             @NonNull
                             TextView storeTel,
                             @NonNull
                             TextView title) {
        this.rootView = rootView;
        this.nextIcon = nextIcon;
        this.storeAddress = storeAddress;
        this.storeTel = storeTel;
        this.title = title;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreItemBinding bind(@NonNull
                                        View rootView) {
        // Holds the name of the view being looked up, for the error message.
        String missingId;
        // Setting missingId before each search means a break leaves it naming the first missing
        // view. For example, if storeTel is absent, the message ends in "storeTel" and title is
        // never searched.
        missingId: {
            missingId = "nextIcon";
            ImageView nextIcon = rootView.findViewById(R.id.nextIcon);
            if (nextIcon == null) {
                break missingId;
            }

            missingId = "storeAddress";
            TextView storeAddress = rootView.findViewById(R.id.storeAddress);
            if (storeAddress == null) {
                break missingId;
            }

            missingId = "storeTel";
            TextView storeTel = rootView.findViewById(R.id.storeTel);
            if (storeTel == null) {
                break missingId;
            }

            missingId = "title";
            // findViewById searches only this root and its descendants, so a view with the same id
            // name elsewhere in the window is not picked up here.
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise this cast throws even though every
            // child was found.
            return new StoreItemBinding((RelativeLayout) rootView, nextIcon, storeAddress, storeTel, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StoreItemBinding inflate(@NonNull
                                           LayoutInflater inflater, @Nullable
                                           ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the item root rather than the parent; a non-null parent
        // still supplies layout params, and the root is added to it by hand only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.store_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
