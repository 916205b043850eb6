/*
 * Same shape as the footer binding, but over the header item layout: one text view under a
 * ConstraintLayout root, reachable through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class HistoryHeaderBinding {
  private final ConstraintLayout rootView;

  public final TextView text;

  private HistoryHeaderBinding(ConstraintLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HistoryHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the header root is returned and bound instead of parent; the
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.item_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast here throws ClassCastException if the header layout's root is not a
      // ConstraintLayout.
      return new HistoryHeaderBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
