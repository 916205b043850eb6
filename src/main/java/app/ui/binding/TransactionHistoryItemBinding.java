/*
 * Holds the views of one transaction history item: a FormView and a total price text inside a
 * ConstraintLayout root. inflate builds the item against a given parent and passes the root to
 * bind. bind looks up both children and throws an exception naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

public final class TransactionHistoryItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FormView formView;

  @NonNull
  public final TextView totalPrice;

  private TransactionHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FormView formView, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.formView = formView;
    this.totalPrice = totalPrice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so the view handed to bind is always the item
    // root, never the parent.
    View root = inflater.inflate(R.layout.item_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // If form_view is missing, total_price is never searched, and the error names only form_view.
    missingId: {
      id = R.id.form_view;
      FormView formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      return new TransactionHistoryItemBinding((ConstraintLayout) rootView, formView, totalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
