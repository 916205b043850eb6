/*
 * Holds typed references to a history row: a ConstraintLayout root containing a FormView and a
 * name TextView. inflate creates the row from its layout and then calls bind. bind resolves
 * form_view before tv_name and throws a NullPointerException carrying the resource name of the
 * first one not found. Because parent is non-null here, the row gets layout params generated by
 * that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

public final class TicketHistoryItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FormView formView;

    @NonNull
    public final TextView tvName;

    private TicketHistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull FormView formView,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.formView = formView;
        this.tvName = tvName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the row is added to parent once. The caller must not add it
        // again, or addView throws because the view already has a parent.
        View root = inflater.inflate(R.layout.view_ticket_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketHistoryItemBinding bind(@NonNull View rootView) {
        int id = R.id.form_view;
        // If a view exists under form_view but is not a FormView, the cast throws
        // ClassCastException rather than the missing-view exception.
        FormView formView = (FormView) ViewBindings.findChildViewById(rootView, id);
        if (formView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_name;
        TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The ConstraintLayout cast on the root is applied only after both children have been
        // found.
        return new TicketHistoryItemBinding((ConstraintLayout) rootView, formView, tvName);
    }
}
