/*
 * Binds the four views of the wallet terms screen. inflate creates the layout with no parent and
 * passes it to bind, which looks up content_container, ok_button, scroll_view and terms_web_view
 * in that order and throws naming the first one absent; on success the root is kept as a
 * LinearLayout and exposed through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

/**
 * ViewBinding for activity_wallet_terms.xml (WalletTermsActivity): the scrolling term page with
 * its web view and the OK button.
 */
public final class WalletTermsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final WebView termsWebView;

  private WalletTermsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull TextView okButton,
      @NonNull NestedScrollView scrollView, @NonNull WebView termsWebView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.okButton = okButton;
    this.scrollView = scrollView;
    this.termsWebView = termsWebView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached and carries no parent-derived layout
    // params.
    return bind(inflater.inflate(R.layout.activity_wallet_terms, null, false));
  }

  @NonNull
  public static WalletTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      // The type comes from inference on the generic lookup; a view of another class under this id
      // throws ClassCastException here rather than being reported as missing.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.terms_web_view;
      WebView termsWebView = ViewBindings.findChildViewById(rootView, id);
      if (termsWebView == null) {
        break missingId;
      }

      return new WalletTermsBinding((LinearLayout) rootView, contentContainer, okButton,
          scrollView, termsWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance a layout lacking scroll_view fails here with its resource name, after
    // content_container and ok_button were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
