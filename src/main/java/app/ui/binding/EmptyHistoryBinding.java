/*
 * Wraps an already inflated empty-state view whose root is a LinearLayout and exposes its icon and
 * text children as typed fields. No inflate method is offered, so the caller supplies the view.
 * bind looks up empty_icon and then empty_text. It fails fast with a NullPointerException naming
 * the first ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class EmptyHistoryBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final TextView emptyText;

    private EmptyHistoryBinding(@NonNull LinearLayout rootView,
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
    public static EmptyHistoryBinding bind(@NonNull View rootView) {
        // id is kept in a variable so that the error branch below can report the resource name of
        // the exact view that was searched.
        int id = R.id.empty_icon;
        ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        // A missing icon ends the call before the text lookup, so the message names empty_icon
        // even when both children are absent.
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

        // The root is cast only after both children are found, so a root that is not a
        // LinearLayout throws ClassCastException here and not a missing-view error.
        return new EmptyHistoryBinding((LinearLayout) rootView, emptyIcon, emptyText);
    }
}
