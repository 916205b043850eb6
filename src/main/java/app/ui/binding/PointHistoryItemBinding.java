/*
 * Holds the views of one point history item whose root is a CardView: a barrier, a FormView, and
 * two texts for point and type. Only the three-argument inflate exists, so every inflation names a
 * parent argument. bind then resolves the four children in order and fails on the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

public final class PointHistoryItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FormView formView;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView type;

  private PointHistoryItemBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull FormView formView, @NonNull TextView point, @NonNull TextView type) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.formView = formView;
    this.point = point;
    this.type = type;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PointHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the card layout params suited to that container, while
    // keeping it detached unless attachToParent asks otherwise.
    View root = inflater.inflate(R.layout.item_point_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier is required too: a layout without R.id.barrier fails bind, even though a
      // Barrier draws nothing itself.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.form_view;
      FormView formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root cast requires the item layout's top element to be a CardView.
      return new PointHistoryItemBinding((CardView) rootView, barrier, formView, point, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
