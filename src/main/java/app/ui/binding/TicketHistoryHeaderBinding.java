/*
 * Wraps a header layout made of a single TextView, so the root and headerText are the same object.
 * inflate builds the layout for the given parent, optionally attaches it, then hands it to bind.
 * bind only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import tw.com.beyondplaza.vip.R;

public final class TicketHistoryHeaderBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView headerText;

    private TicketHistoryHeaderBinding(@NonNull TextView rootView, @NonNull TextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards lets the non-null parent supply layout
        // params, while the attach decision stays with attachToParent.
        View root = inflater.inflate(R.layout.view_ticket_history_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketHistoryHeaderBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The root itself serves as the header text. A root that is not a TextView throws
        // ClassCastException here.
        return new TicketHistoryHeaderBinding((TextView) rootView, (TextView) rootView);
    }
}
