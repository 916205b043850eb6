/*
 * Wraps a dialog layout made of a title, a FormView, a divider and a bottom bar with a confirm
 * button. inflate creates the layout and hands its root to bind, which looks up each child in a
 * fixed order and fails on the first one missing. The resulting object keeps every child in a
 * final field, and three of them are also reachable under second names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

public final class FormDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final Button dialogBtnConfirm;

  @NonNull
  public final FormView dialogForm;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View divider;

  /** The same button, title and form under the names some callers use. */
  public final Button cancelButton;
  public final TextView titleText;
  public final FormView optionList;

  private FormDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull Button dialogBtnConfirm, @NonNull FormView dialogForm,
      @NonNull TextView dialogTitle, @NonNull View divider) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.dialogBtnConfirm = dialogBtnConfirm;
    this.dialogForm = dialogForm;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    // The alias fields point at the very same objects, so a listener or text set through
    // cancelButton, titleText or optionList lands on the confirm button, title or form.
    this.cancelButton = dialogBtnConfirm;
    this.titleText = dialogTitle;
    this.optionList = dialogForm;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params for the root, and
    // LayoutInflater then returns the inflated root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.view_form_dialog, parent, false);
    // When attachToParent is true, the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDialogBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order listed. id always holds the most recent lookup, so if the
    // block is left early, the message names the first missing child.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.dialog_btn_confirm;
      Button dialogBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_form;
      FormView dialogForm = ViewBindings.findChildViewById(rootView, id);
      if (dialogForm == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new FormDialogBinding((RelativeLayout) rootView, bottom, dialogBtnConfirm, dialogForm,
          dialogTitle, divider);
    }
    // getResourceName gives the full package:type/entry name, so the exception identifies the
    // exact ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
