/*
 * Binds the ticket history screen from activity_ticket_history, exposing a nav layout, a nav bar
 * view and the RecyclerView that shows the list. inflate and inflateWithOptions create the tree
 * and hand it to bind. bind finds the three children in order and returns the binding, or throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

public final class TicketHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View navBar;

  @NonNull
  public final ConstraintLayout navLayout;

  @NonNull
  public final RecyclerView viewList;

  private TicketHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull View navBar,
      @NonNull ConstraintLayout navLayout, @NonNull RecyclerView viewList) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.navLayout = navLayout;
    this.viewList = viewList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithOptions(inflater, null, false);
  }

  /**
   * parent is used only for layout params unless attachToParent is true. In that case parent must
   * be non-null, because addView is called on it.
   */
  @NonNull
  public static TicketHistoryBinding inflateWithOptions(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.nav_bar;
      // This lookup has no cast, so any view class carrying id nav_bar passes.
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      ConstraintLayout navLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.view_list;
      RecyclerView viewList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (viewList == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout comes after all three lookups, so a missing child
      // is reported before a wrong root type is detected.
      return new TicketHistoryBinding((ConstraintLayout) rootView, navBar, navLayout, viewList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
