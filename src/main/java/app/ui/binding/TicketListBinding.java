/*
 * Binds the ticket list screen from activity_ticket_list. Its views are a filter button text,
 * main, nav and point layouts, a nav bar view, a RelativeLayout point view and the RecyclerView
 * list. inflate delegates to inflateWithOptions with no parent, and the inflated tree goes to
 * bind. bind resolves seven ids in order and either builds the binding or throws naming the first
 * id that is absent. The root is reached only through getRoot, not through a public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

public final class TicketListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View navBar;

  @NonNull
  public final ConstraintLayout navLayout;

  @NonNull
  public final ConstraintLayout pointLayout;

  @NonNull
  public final RecyclerView viewList;

  /**
   * This field is typed as RelativeLayout, so the view_point element must be a RelativeLayout or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout viewPoint;

  private TicketListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFilter,
      @NonNull ConstraintLayout mainLayout, @NonNull View navBar,
      @NonNull ConstraintLayout navLayout, @NonNull ConstraintLayout pointLayout,
      @NonNull RecyclerView viewList, @NonNull RelativeLayout viewPoint) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.mainLayout = mainLayout;
    this.navBar = navBar;
    this.navLayout = navLayout;
    this.pointLayout = pointLayout;
    this.viewList = viewList;
    this.viewPoint = viewPoint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflateWithOptions(inflater, null, false): the root is created detached,
   * with no parent to build its layout params from.
   */
  @NonNull
  public static TicketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithOptions(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added with addView after inflation, so parent must be
   * non-null in that case.
   */
  @NonNull
  public static TicketListBinding inflateWithOptions(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The order decides which id the error names: btn_filter is checked first, so a layout lacking
    // every one of these views reports btn_filter.
    missingId: {
      id = R.id.btn_filter;
      TextView btnFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      ConstraintLayout navLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.point_layout;
      ConstraintLayout pointLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pointLayout == null) {
        break missingId;
      }

      id = R.id.view_list;
      RecyclerView viewList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (viewList == null) {
        break missingId;
      }

      id = R.id.view_point;
      RelativeLayout viewPoint = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      return new TicketListBinding((ConstraintLayout) rootView, btnFilter, mainLayout, navBar,
          navLayout, pointLayout, viewList, viewPoint);
    }
    // getResourceName turns the failing int id into its full resource name, for example one ending
    // in id/view_list, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
