/*
 * Binds a transaction history screen with a RelativeLayout root holding an empty-state
 * sub-binding, a navigation bar, a RecyclerView and a SwipeRefreshLayout. bind first resolves the
 * view under empty_view and wraps it with EmptyStateBinding2.bind. It then finds nav_bar,
 * recycler_view and swipe_refresh_layout, and the first absent ID produces a NullPointerException
 * naming it. contentLayout is not looked up by ID: it is the root cast to RelativeLayout, so it
 * and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

/**
 * ViewBinding for activity_transaction_history.xml
 */
public final class TransactionHistoryBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Built by EmptyStateBinding2.bind from the view found under empty_view. Any exception from
     * that call leaves the outer bind before nav_bar is searched.
     */
    @NonNull
    public final EmptyStateBinding2 emptyState;

    @NonNull
    public final View navBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private TransactionHistoryBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout,
            @NonNull EmptyStateBinding2 emptyState,
            @NonNull View navBar,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.emptyState = emptyState;
        this.navBar = navBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent layout params. Passing false skips the
        // addView branch, which would otherwise need a non-null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionHistoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that a non-null parent still supplies layout params. The
        // attach choice is then made by the branch below.
        View root = inflater.inflate(R.layout.activity_transaction_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionHistoryBinding bind(@NonNull View rootView) {
        int id;
        
        // This cast precedes every lookup, so a root that is not a RelativeLayout throws
        // ClassCastException before any missing-view check runs.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        
        // empty_view
        id = R.id.empty_view;
        View emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The nested binding receives the found view itself, not the screen root, so its own
        // lookups search only beneath empty_view.
        EmptyStateBinding2 emptyState = EmptyStateBinding2.bind(emptyView);
        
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
        
        // swipe_refresh_layout
        id = R.id.swipe_refresh_layout;
        // A view under swipe_refresh_layout of another class makes this cast throw
        // ClassCastException, not the missing-view exception.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Passes the root twice, once as the root and once as contentLayout, which was cast from
        // it at the start of bind.
        return new TransactionHistoryBinding((RelativeLayout) rootView, contentLayout, emptyState,
                navBar, recyclerView, swipeRefreshLayout);
    }
}
