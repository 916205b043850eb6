/*
 * Binds the views of the single-message row layout to typed fields. inflate builds the layout
 * detached, adds it to the parent only when asked, and passes the root to bind, which finds the
 * red dot and text children by id and throws if either is absent.
 */
package app.binding.message;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public final class MessageItemBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView redDot;

    @NonNull public final TextView text;

    private MessageItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView redDot,
                               @NonNull TextView text) {
        this.rootView = rootView;
        this.redDot = redDot;
        this.text = text;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding by hand keeps root as the inflated layout
        // rather than the parent; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.message_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("ResourceType")
    @NonNull
    public static MessageItemBinding bind(@NonNull View rootView) {
        String missingId;
        // Each step records its id name before the lookup, so breaking out of this labeled block
        // reports which view was missing.
        missingId: {
            missingId = "redDot";
            ImageView redDot = rootView.findViewById(R.id.redDot);
            if (redDot == null) {
                break missingId;
            }

            missingId = "text";
            TextView text = rootView.findViewById(R.id.text);
            if (text == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout.
            return new MessageItemBinding((RelativeLayout) rootView, redDot, text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
