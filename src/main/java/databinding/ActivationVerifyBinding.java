/*
 * Holds the activation verification layout's root along with its required form view and logo
 * image. inflate creates the tree and passes it to bind, which finds each view by id and throws
 * naming the first one absent.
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
 * View binding of layout/activation_verify.xml.
 */
public final class ActivationVerifyBinding {
  private final LinearLayout rootView;

  public final FormView formView;

  public final ImageView logoImage;

  private ActivationVerifyBinding(LinearLayout rootView, FormView formView, ImageView logoImage) {
    this.rootView = rootView;
    this.formView = formView;
    this.logoImage = logoImage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivationVerifyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivationVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activation_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivationVerifyBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id on the view that
    // was not found.
    missingId: {
      id = R.id.form_view;
      FormView formView = rootView.findViewById(id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is anything but a LinearLayout.
      return new ActivationVerifyBinding((LinearLayout) rootView, formView, logoImage);
    }
    // Converts the numeric id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
