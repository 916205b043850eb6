/*
 * Binds a screen whose ConstraintLayout root holds a navigation bar and a WebView with a
 * RelativeLayout container. inflate inflates the layout and passes it to bind. bind finds nav_bar,
 * web_view and web_view_container in that order and throws a NullPointerException naming the first
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

/**
 * ViewBinding for activity_wallet_bind_card.xml
 */
public final class WalletBindCardBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View navBar;

    /**
     * Found by searching beneath the whole root, not the container, so bind does not check that
     * the WebView actually sits inside webViewContainer.
     */
    @NonNull
    public final WebView webView;

    @NonNull
    public final RelativeLayout webViewContainer;

    private WalletBindCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View navBar,
            @NonNull WebView webView,
            @NonNull RelativeLayout webViewContainer) {
        this.rootView = rootView;
        this.navBar = navBar;
        this.webView = webView;
        this.webViewContainer = webViewContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletBindCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent layout params, and false keeps the addView
        // branch from running on that null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletBindCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that a non-null parent still supplies layout params. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_wallet_bind_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletBindCardBinding bind(@NonNull View rootView) {
        int id;
        
        // nav_bar
        id = R.id.nav_bar;
        View navBar = ViewBindings.findChildViewById(rootView, id);
        if (navBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // web_view
        id = R.id.web_view;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // web_view_container
        id = R.id.web_view_container;
        RelativeLayout webViewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (webViewContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The root cast runs after all three lookups, so a root of another class fails only once
        // every child was found.
        return new WalletBindCardBinding((ConstraintLayout) rootView, navBar, webView, webViewContainer);
    }
}
