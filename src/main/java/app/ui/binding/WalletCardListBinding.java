/*
 * Binds a card list screen: a ConstraintLayout root with a navigation layout, a navigation bar and
 * a RecyclerView. The same fields, minus btnUse and mainLayout, appear in TicketSelectBinding.
 * bind here checks nav_bar, nav_layout and view_list in that order, raising a NullPointerException
 * with the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

/**
 * ViewBinding for activity_wallet_card_list.xml
 */
public final class WalletCardListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Plain View, so bind applies no cast and any view class under nav_bar is accepted.
     */
    @NonNull
    public final View navBar;

    @NonNull
    public final ConstraintLayout navLayout;

    @NonNull
    public final RecyclerView viewList;

    private WalletCardListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View navBar,
            @NonNull ConstraintLayout navLayout,
            @NonNull RecyclerView viewList) {
        this.rootView = rootView;
        this.navBar = navBar;
        this.navLayout = navLayout;
        this.viewList = viewList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletCardListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent layout params, and false prevents addView
        // from being called on that null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletCardListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached lets a non-null parent supply layout params while the branch below
        // decides attachment.
        View root = inflater.inflate(R.layout.activity_wallet_card_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletCardListBinding bind(@NonNull View rootView) {
        int id;
        
        // navBar
        id = R.id.nav_bar;
        View navBar = ViewBindings.findChildViewById(rootView, id);
        if (navBar == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // navLayout
        id = R.id.nav_layout;
        ConstraintLayout navLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (navLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // viewList
        id = R.id.view_list;
        // A view under view_list that is not a RecyclerView makes this cast throw
        // ClassCastException rather than the missing-view exception.
        RecyclerView viewList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (viewList == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // The root cast is last, so a wrong root class is reported only after all three children
        // were found.
        return new WalletCardListBinding((ConstraintLayout) rootView, navBar, navLayout, viewList);
    }
}
