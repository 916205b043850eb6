/*
 * Binds a search-result screen with a ConstraintLayout root: a nested EmptySearchResultBinding for
 * the no-results state, a navigation bar and a RecyclerView. bind finds empty_view and binds it
 * with EmptySearchResultBinding.bind, which requires empty_icon and empty_text beneath it. It then
 * finds nav_bar and recycler_view. contentLayout is the root itself, so it and getRoot refer to
 * one view.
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
 * ViewBinding for activity_transaction_search_result.xml
 */
public final class TransactionSearchResultBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final EmptySearchResultBinding emptyState;

    @NonNull
    public final View navBar;

    @NonNull
    public final RecyclerView recyclerView;

    private TransactionSearchResultBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull EmptySearchResultBinding emptyState,
            @NonNull View navBar,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.emptyState = emptyState;
        this.navBar = navBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent layout params, and false keeps addView from
        // being called on that null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionSearchResultBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false lets a non-null parent supply layout params while
        // attachToParent alone decides attachment.
        View root = inflater.inflate(R.layout.activity_transaction_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionSearchResultBinding bind(@NonNull View rootView) {
        int id;
        
        // The cast runs before any lookup, so a root of another class fails with
        // ClassCastException before children are checked.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        
        // empty_view
        id = R.id.empty_view;
        View emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A missing icon or text inside the empty view fails here with that inner ID in the
        // message, before nav_bar is searched.
        EmptySearchResultBinding emptyState = EmptySearchResultBinding.bind(emptyView);
        
        // nav_bar
        id = R.id.nav_bar;
        View navBar = ViewBindings.findChildViewById(rootView, id);
        if (navBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // recycler_view
        id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The root appears twice, as root and as contentLayout, since contentLayout was cast from
        // it above.
        return new TransactionSearchResultBinding((ConstraintLayout) rootView, contentLayout, emptyState, navBar, recyclerView);
    }
}
