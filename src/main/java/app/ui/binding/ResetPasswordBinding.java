/*
 * Binds the reset-password screen layout: inflate builds the view tree from
 * activity_wallet_reset_password and passes it to bind, which checks for the nav bar, form and
 * logo children in that order and wraps them with the root in one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

import androidx.viewbinding.ViewBindings;

public final class ResetPasswordBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView binding;

  @NonNull
  public final View navBar;

  @NonNull
  public final FormView resetPasswordForm;

  @NonNull
  public final ImageView resetPasswordLogo;

  private ResetPasswordBinding(@NonNull ScrollView rootView, @NonNull ScrollView binding,
      @NonNull View navBar, @NonNull FormView resetPasswordForm,
      @NonNull ImageView resetPasswordLogo) {
    this.rootView = rootView;
    this.binding = binding;
    this.navBar = navBar;
    this.resetPasswordForm = resetPasswordForm;
    this.resetPasswordLogo = resetPasswordLogo;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so the root's layout_ attributes are not turned
    // into layout parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned view as the inflated
    // root rather than the parent; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wallet_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast to ScrollView here, so a root of another type fails with
      // ClassCastException before any lookup; the binding field is this same root object.
      final @NonNull ScrollView binding = (ScrollView) rootView;

      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.reset_password_form;
      FormView resetPasswordForm = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordForm == null) {
        break missingId;
      }

      id = R.id.reset_password_logo;
      ImageView resetPasswordLogo = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordLogo == null) {
        break missingId;
      }

      return new ResetPasswordBinding((ScrollView) rootView, binding, navBar, resetPasswordForm,
          resetPasswordLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
