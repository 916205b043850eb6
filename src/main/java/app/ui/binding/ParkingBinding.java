/*
 * Binds a parking screen that nests two included layouts, a bottom tab bar and a ticket info
 * panel, alongside a main layout and the navigation bar. bind finds each include's root by ID and
 * hands it to that layout's own bind, so the holder exposes nested binding objects rather than raw
 * views. Lookups run in a fixed order and stop at the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class ParkingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomTabBarBinding bottomTabBar;

  @NonNull
  public final TicketInfoPanelBinding info;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View navBar;

  @NonNull
  public final ConstraintLayout navLayout;

  private ParkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomTabBarBinding bottomTabBar, @NonNull TicketInfoPanelBinding info,
      @NonNull ConstraintLayout mainLayout, @NonNull View navBar,
      @NonNull ConstraintLayout navLayout) {
    this.rootView = rootView;
    this.bottomTabBar = bottomTabBar;
    this.info = info;
    this.mainLayout = mainLayout;
    this.navBar = navBar;
    this.navLayout = navLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_tab_bar;
      View bottomTabBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining IDs here are checked, so any failure it raises
      // surfaces ahead of this method's own checks.
      BottomTabBarBinding binding_bottomTabBar = BottomTabBarBinding.bind(bottomTabBar);

      id = R.id.info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      // Same pattern for the info panel: the view found under R.id.info becomes the root handed to
      // TicketInfoPanelBinding.bind.
      TicketInfoPanelBinding binding_info = TicketInfoPanelBinding.bind(info);

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      ConstraintLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      return new ParkingBinding((ConstraintLayout) rootView, binding_bottomTabBar, binding_info,
          mainLayout, navBar, navLayout);
    }
    // Only IDs searched directly in this method can reach this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
