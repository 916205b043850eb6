/*
 * Binds an empty-state view with a LinearLayout root, an icon and a text, in the same way as the
 * history empty state. TransactionSearchResultBinding.bind hands it the view found under
 * empty_view and keeps the result as its emptyState field. The icon is looked up before the text,
 * and the first one missing ends the call with a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class EmptySearchResultBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final TextView emptyText;

    private EmptySearchResultBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView emptyIcon,
                                     @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptySearchResultBinding bind(@NonNull View rootView) {
        int id = R.id.empty_icon;
        // findChildViewById returns null instead of throwing when nothing matches, which is why
        // each result is checked by hand before use.
        ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (emptyIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.empty_text;
        TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // This cast runs after both lookups, so a wrong root class surfaces as ClassCastException
        // only when both children exist.
        return new EmptySearchResultBinding((LinearLayout) rootView, emptyIcon, emptyText);
    }
}
