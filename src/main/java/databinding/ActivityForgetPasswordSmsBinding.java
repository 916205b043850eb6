/*
 * Holds the SMS password reset layout's root with its required form view and logo view. inflate
 * creates the tree and passes it to bind, which finds both views by id and throws a
 * NullPointerException naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

/**
 * View binding of layout/forget_password_sms_layout.xml.
 */
public final class ActivityForgetPasswordSmsBinding {
  private final LinearLayout rootView;

  public final FormView formView;

  public final ImageView logoView;

  private ActivityForgetPasswordSmsBinding(LinearLayout rootView, FormView formView, ImageView logoView) {
    this.rootView = rootView;
    this.formView = formView;
    this.logoView = logoView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityForgetPasswordSmsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityForgetPasswordSmsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching happens below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.forget_password_sms_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityForgetPasswordSmsBinding bind(View rootView) {
    int id;
    // id is updated before every lookup, so after a break it still names the view that came back
    // null.
    missingId: {
      id = R.id.form_view;
      FormView formView = rootView.findViewById(id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = rootView.findViewById(id);
      if (logoView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityForgetPasswordSmsBinding((LinearLayout) rootView, formView, logoView);
    }
    // Turns the failing numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
