/*
 * Binds the receipt screen's root with its settings button, form view, manual layout, camera
 * preview container, scan area and permission notice, which gets a nested binding of its own.
 * Lookups go through ViewBindings.findChildViewById, and bind throws naming the first missing id.
 * Unlike the other bindings here, inflate has no parent overload.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixvovo.wmaformview.FormView;

import app.ui.binding.LinearLayoutBinding;

import tw.com.beyondplaza.vip.R;

/**
 * View binding of layout/add_receipt.xml (AddReceiptActivity): the scan area with the camera
 * container, the manual form, and the camera-permission notice with its settings button.
 */
public final class AddReceiptBinding {
  private final LinearLayout rootView;

  public final TextView btnSettings;

  public final FormView formView;

  public final LinearLayout manualLayout;

  public final LinearLayoutBinding permissionLayout;

  public final FrameLayout previewView;

  public final FrameLayout scanLayout;

  private AddReceiptBinding(LinearLayout rootView, TextView btnSettings, FormView formView,
      LinearLayout manualLayout, LinearLayoutBinding permissionLayout, FrameLayout previewView,
      FrameLayout scanLayout) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.formView = formView;
    this.manualLayout = manualLayout;
    this.permissionLayout = permissionLayout;
    this.previewView = previewView;
    this.scanLayout = scanLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddReceiptBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so root layout params from the XML are not applied, and the caller
    // must add the root to a container itself.
    return bind(inflater.inflate(R.layout.add_receipt, null, false));
  }

  public static AddReceiptBinding bind(View rootView) {
    int id;
    // Six views are checked in order, and id always holds the one being tried, so the exception
    // names the first that is missing.
    missingId: {
      id = R.id.btn_settings;
      // findChildViewById searches rootView's descendants by id and returns null when none
      // matches.
      TextView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.form_view;
      FormView formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.manual_layout;
      LinearLayout manualLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualLayout == null) {
        break missingId;
      }

      id = R.id.permission_layout;
      // Kept as a plain View because it is wrapped by LinearLayoutBinding.bind on the next line
      // rather than stored directly.
      View permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }
      // Runs before the preview and scan lookups, so the notice's own binding checks happen before
      // those two views are looked for.
      LinearLayoutBinding binding_permissionLayout = LinearLayoutBinding.bind(permissionLayout);

      id = R.id.preview_view;
      FrameLayout previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scan_layout;
      FrameLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AddReceiptBinding((LinearLayout) rootView, btnSettings, formView, manualLayout,
          binding_permissionLayout, previewView, scanLayout);
    }
    // getResourceName gives the readable package:type/name form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
