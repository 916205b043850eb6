/*
 * Wraps the three views of one inflated layout, looking each one up once by ID so callers reach
 * them as fields. inflate creates the layout and passes its root to bind. bind either returns a
 * complete binding or throws, naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

/**
 * ViewBinding for activity_wallet_update_password.xml (WalletUpdatePasswordActivity): the form
 * logo, the password form and the reset-password link.
 */
public final class WalletUpdatePasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormView formList;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView resetButton;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private WalletUpdatePasswordBinding(@NonNull LinearLayout rootView, @NonNull FormView formList,
      @NonNull ImageView logoImage, @NonNull TextView resetButton) {
    this.rootView = rootView;
    this.formList = formList;
    this.logoImage = logoImage;
    this.resetButton = resetButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attach set to false, the root is not added anywhere and has no parent
    // layout params yet; the caller places it, e.g. with setContentView(getRoot()).
    return bind(inflater.inflate(R.layout.activity_wallet_update_password, null, false));
  }

  @NonNull
  public static WalletUpdatePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so on a break id still holds the ID of the
    // missing view, and the checks stop at the first one that is missing.
    missingId: {
      id = R.id.form_list;
      FormView formList = ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new WalletUpdatePasswordBinding((LinearLayout) rootView, formList, logoImage,
          resetButton);
    }
    // Turns the ID into its full resource name for the message, e.g. one ending in "id/logo_image"
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
