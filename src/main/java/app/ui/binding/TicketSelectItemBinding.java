/*
 * Binds one ticket row layout: inflate creates the view tree from view_ticket_select_item and
 * hands it to bind, which looks up seven children by id in a fixed order and wraps them, with the
 * root ConstraintLayout, in one object whose fields stay fixed for its life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.beyondplaza.vip.R;

import androidx.viewbinding.ViewBindings;

public final class TicketSelectItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final EditText editQty;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final ConstraintLayout viewItem;

  private TicketSelectItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAdd,
      @NonNull ImageView btnMinus, @NonNull EditText editQty, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvQty, @NonNull ConstraintLayout viewItem) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.editQty = editQty;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvQty = tvQty;
    this.viewItem = viewItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the row itself rather than the
    // parent, so bind receives the right root; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_ticket_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first absent child, so when several ids are
    // missing only the first one, btn_add before btn_minus and so on, is reported.
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.edit_qty;
      EditText editQty = ViewBindings.findChildViewById(rootView, id);
      if (editQty == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.view_item;
      ConstraintLayout viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here after every child has been found.
      return new TicketSelectItemBinding((ConstraintLayout) rootView, btnAdd, btnMinus, editQty,
          tvDate, tvName, tvQty, viewItem);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
