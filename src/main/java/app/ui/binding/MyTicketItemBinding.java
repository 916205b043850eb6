/*
 * Gives typed access to the views of one ticket list row: name, date and quantity texts plus two
 * images. inflate creates the row from view_my_ticket_list_item and passes it to bind. bind looks
 * up five ids in order and returns the binding, or throws naming the first id that is absent.
 * getRoot returns the row's ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

public final class MyTicketItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgUse;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final ImageView viewDotted;

  private MyTicketItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgUse,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvQty,
      @NonNull ImageView viewDotted) {
    this.rootView = rootView;
    this.imgUse = imgUse;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvQty = tvQty;
    this.viewDotted = viewDotted;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching is done by calling
   * addView on it.
   */
  @NonNull
  public static MyTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_my_ticket_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run img_use, tv_date, tv_name, tv_qty, view_dotted. If tv_date and tv_qty are both
   * missing, only tv_date is reported, because the first null breaks out at once.
   */
  @NonNull
  public static MyTicketItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_use;
      ImageView imgUse = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgUse == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.view_dotted;
      ImageView viewDotted = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewDotted == null) {
        break missingId;
      }

      return new MyTicketItemBinding((ConstraintLayout) rootView, imgUse, tvDate, tvName, tvQty,
          viewDotted);
    }
    // getResourceName turns the failing int id into its full resource name, for example one ending
    // in id/tv_date, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
