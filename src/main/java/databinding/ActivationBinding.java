/*
 * Holds the activation layout's root along with its required activate button and form view.
 * inflate builds the view tree and hands it to bind, which looks each view up by id and throws if
 * any is missing.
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
 * View binding of layout/activation.xml.
 */
public final class ActivationBinding {
  private final LinearLayout rootView;

  public final Button btnActivate;

  public final FormView formView;

  private ActivationBinding(LinearLayout rootView, Button btnActivate, FormView formView) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.formView = formView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's layout params apply while the root is
    // added explicitly below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivationBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves id naming the first
    // missing view for the message below.
    missingId: {
      id = R.id.btn_activate;
      Button btnActivate = rootView.findViewById(id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.form_view;
      FormView formView = rootView.findViewById(id);
      if (formView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivationBinding((LinearLayout) rootView, btnActivate, formView);
    }
    // getResourceName turns the int id back into readable package:type/name text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
