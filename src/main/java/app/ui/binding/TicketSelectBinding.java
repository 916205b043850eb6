/*
 * Binds a selection screen: a ConstraintLayout root holding a use button built as a LinearLayout,
 * a main layout, a navigation layout with its bar, and a RecyclerView list. The one-argument
 * inflate is for use with no parent; the three-argument form inflates for a parent and can attach
 * to it. Both end in bind, which finds btn_use, main_layout, nav_bar, nav_layout and view_list in
 * that order. It throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

/**
 * ViewBinding for activity_ticket_select.xml
 */
public final class TicketSelectBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind casts the view under btn_use to LinearLayout, so changing that element's class in the
     * layout requires changing this type as well.
     */
    @NonNull
    public final LinearLayout btnUse;

    @NonNull
    public final ConstraintLayout mainLayout;

    /**
     * Plain View, so bind applies no cast to it.
     */
    @NonNull
    public final View navBar;

    @NonNull
    public final ConstraintLayout navLayout;

    @NonNull
    public final RecyclerView viewList;

    private TicketSelectBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnUse,
            @NonNull ConstraintLayout mainLayout,
            @NonNull View navBar,
            @NonNull ConstraintLayout navLayout,
            @NonNull RecyclerView viewList) {
        this.rootView = rootView;
        this.btnUse = btnUse;
        this.mainLayout = mainLayout;
        this.navBar = navBar;
        this.navLayout = navLayout;
        this.viewList = viewList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params from a parent. Passing false keeps
        // the addView branch from ever running on that null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketSelectBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and calling addView separately lets a non-null parent
        // supply layout params without this call attaching the view.
        View root = inflater.inflate(R.layout.activity_ticket_select, parent, false);
        if (attachToParent) {
            // Requires a non-null parent. A null parent with attachToParent true throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketSelectBinding bind(@NonNull View rootView) {
        int id;
        
        // btn_use
        id = R.id.btn_use;
        // A failed cast here, for a view under btn_use that is not a LinearLayout, throws
        // ClassCastException rather than the missing-view exception.
        LinearLayout btnUse = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (btnUse == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // main_layout
        id = R.id.main_layout;
        ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (mainLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // nav_bar
        id = R.id.nav_bar;
        View navBar = ViewBindings.findChildViewById(rootView, id);
        if (navBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // nav_layout
        id = R.id.nav_layout;
        ConstraintLayout navLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (navLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // view_list
        id = R.id.view_list;
        RecyclerView viewList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (viewList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The root cast comes last, so a wrong root class is reported only after all five children
        // were found.
        return new TicketSelectBinding((ConstraintLayout) rootView, btnUse, mainLayout, navBar, navLayout, viewList);
    }
}
