/*
 * Exposes a ticket list row: a ConstraintLayout root with an icon, activity-name, prize-name and
 * point texts, and a divider view. inflate builds the row from its layout and hands it to bind.
 * bind resolves the five children in declaration order and stops at the first absent one with a
 * NullPointerException naming it. The divider is typed as a plain View, so any view class under
 * view_line is accepted.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

/**
 * ViewBinding for view_ticket_list_item.xml
 */
public final class TicketListItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView tvActivityName;

    @NonNull
    public final TextView tvPoint;

    @NonNull
    public final TextView tvPrizeName;

    /**
     * Plain View, so bind applies no cast to it.
     */
    @NonNull
    public final View viewLine;

    private TicketListItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imgIcon,
            @NonNull TextView tvActivityName,
            @NonNull TextView tvPoint,
            @NonNull TextView tvPrizeName,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.tvActivityName = tvActivityName;
        this.tvPoint = tvPoint;
        this.tvPrizeName = tvPrizeName;
        this.viewLine = viewLine;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching means a non-null parent still supplies layout params, while
        // a null parent leaves the root without them.
        View root = inflater.inflate(R.layout.view_ticket_list_item, parent, false);
        // parent may be null only when attachToParent is false. With true, addView is called on
        // parent, and a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketListItemBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that the error path reads the ID of the view just
        // searched, not an earlier one.
        int id;
        
        // imgIcon
        id = R.id.img_icon;
        // Lookups run icon, activity name, point, prize name, divider. With several children
        // missing, only the earliest in this order is reported.
        ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imgIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // tvActivityName
        id = R.id.tv_activity_name;
        TextView tvActivityName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvActivityName == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // tvPoint
        id = R.id.tv_point;
        TextView tvPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvPoint == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // tvPrizeName
        id = R.id.tv_prize_name;
        TextView tvPrizeName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvPrizeName == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // viewLine
        id = R.id.view_line;
        View viewLine = ViewBindings.findChildViewById(rootView, id);
        if (viewLine == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // The root cast runs only after all five children are found. A root that is not a
        // ConstraintLayout fails here with ClassCastException.
        return new TicketListItemBinding((ConstraintLayout) rootView, imgIcon, tvActivityName, tvPoint, tvPrizeName, viewLine);
    }
}
