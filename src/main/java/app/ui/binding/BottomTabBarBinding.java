/*
 * Holds typed references to the five tab text views and the shadow image of a bottom tab bar. bind
 * checks each child id in turn and throws a NullPointerException naming the first absent one;
 * otherwise it returns a binding whose public fields are all non-null. The class has no inflate
 * method, so it works on a bar that is already inflated; HomeBinding and CustomMemberHomeBinding
 * call bind on their bottom_tab_bar child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class BottomTabBarBinding {
  private final ConstraintLayout rootView;

  public final TextView btnBottomHome;

  public final TextView btnBottomMember;

  public final TextView btnBottomParking;

  public final TextView btnBottomPay;

  public final TextView btnBottomShop;

  public final ImageView shadow;

  private BottomTabBarBinding(ConstraintLayout rootView, TextView btnBottomHome,
      TextView btnBottomMember, TextView btnBottomParking,
      TextView btnBottomPay, TextView btnBottomShop,
      ImageView shadow) {
    this.rootView = rootView;
    this.btnBottomHome = btnBottomHome;
    this.btnBottomMember = btnBottomMember;
    this.btnBottomParking = btnBottomParking;
    this.btnBottomPay = btnBottomPay;
    this.btnBottomShop = btnBottomShop;
    this.shadow = shadow;
  }

  /**
   * Expects the bar's own view as rootView, so the ids are searched only inside that subtree and
   * not across the whole screen.
   */
  public static BottomTabBarBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_bottom_home;
      TextView btnBottomHome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomHome == null) {
        break missingId;
      }

      id = R.id.btn_bottom_member;
      TextView btnBottomMember = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomMember == null) {
        break missingId;
      }

      id = R.id.btn_bottom_parking;
      TextView btnBottomParking = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomParking == null) {
        break missingId;
      }

      id = R.id.btn_bottom_pay;
      TextView btnBottomPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomPay == null) {
        break missingId;
      }

      id = R.id.btn_bottom_shop;
      TextView btnBottomShop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomShop == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast happens only after all six views were found, so a root that is not a
      // ConstraintLayout surfaces here as a ClassCastException rather than earlier.
      return new BottomTabBarBinding((ConstraintLayout) rootView, btnBottomHome, btnBottomMember,
          btnBottomParking, btnBottomPay, btnBottomShop, shadow);
    }
    // Example: if btn_bottom_pay is the first absent id, the message names it, and the later shop
    // and shadow lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
