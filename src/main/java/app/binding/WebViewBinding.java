/*
 * Wraps a layout whose RelativeLayout root holds one WebView, found by bind and exposed as a final
 * field. inflate builds the layout from its resource and passes the root to bind, which throws a
 * NullPointerException naming the id if the WebView is absent.
 */
package app.binding;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * View binding for the web view layout.
 *
 * This layout resource contains following views:
 *
 * {@link WebView} - (webview) (id: webview)
 */
public final class WebViewBinding {
    @NonNull
    public final WebView webView;

    @NonNull
    private final RelativeLayout rootView;

    private WebViewBinding(@NonNull
                           RelativeLayout rootView,
                           @NonNull
                           WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull
                                      View rootView) {
        // Holds the name of the view being looked up, for the error message.
        String missingId;
        missingId: {
            // The recorded name is the layout id "webview", not the field name webView, so a
            // failure message names the id to look for in the layout file.
            missingId = "webview";
            WebView webView = rootView.findViewById(R.id.webview);
            if (webView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws after the WebView has been
            // found.
            return new WebViewBinding((RelativeLayout) rootView, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull
                                         LayoutInflater inflater, @Nullable
                                         ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root rather than the parent; it
        // is added to the parent afterwards only when requested.
        View root = inflater.inflate(R.layout.web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
