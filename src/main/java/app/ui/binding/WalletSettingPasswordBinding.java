/*
 * Binds the two views of the wallet password-setting screen. inflate creates the layout without a
 * parent and passes it to bind, which requires setting_password_form and then
 * setting_password_logo, throwing for the first one absent; getRoot returns the root as a
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

/**
 * ViewBinding for activity_wallet_setting_password.xml (WalletSettingPasswordActivity): the form
 * logo and the password form.
 */
public final class WalletSettingPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormView settingPasswordForm;

  @NonNull
  public final ImageView settingPasswordLogo;

  private WalletSettingPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull FormView settingPasswordForm, @NonNull ImageView settingPasswordLogo) {
    this.rootView = rootView;
    this.settingPasswordForm = settingPasswordForm;
    this.settingPasswordLogo = settingPasswordLogo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletSettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent-derived layout params
    // here.
    return bind(inflater.inflate(R.layout.activity_wallet_setting_password, null, false));
  }

  @NonNull
  public static WalletSettingPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_password_form;
      // No cast is written because findChildViewById is generic; the target type FormView is
      // inferred, so a wrong widget class still fails with ClassCastException at this assignment.
      FormView settingPasswordForm = ViewBindings.findChildViewById(rootView, id);
      if (settingPasswordForm == null) {
        break missingId;
      }

      id = R.id.setting_password_logo;
      ImageView settingPasswordLogo = ViewBindings.findChildViewById(rootView, id);
      if (settingPasswordLogo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new WalletSettingPasswordBinding((LinearLayout) rootView, settingPasswordForm,
          settingPasswordLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
