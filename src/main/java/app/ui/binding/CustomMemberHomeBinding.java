/*
 * Wraps the member home screen layout in typed view references. inflate creates the view tree from
 * the layout, optionally adds it to a parent, and hands the root to bind. bind finds each child by
 * id in a fixed order and binds the bottom tab bar through BottomTabBarBinding. It then either
 * returns a binding with every field set or throws a NullPointerException naming the first absent
 * id, and getRoot returns the inflated ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvovo.wmaformview.FormView;

import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class CustomMemberHomeBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the bottom_tab_bar child; its own fields refer to views inside that
   * subtree.
   */
  public final BottomTabBarBinding bottomTabBar;

  public final ImageView btnOpenCard;

  public final TextView cardName;

  public final TextView cardType;

  public final ImageView imgCard;

  public final ImageView imgNext;

  public final TextView level;

  /**
   * A ConstraintLayout in this layout, even though the same id is a CardView in the barcode member
   * card layout; each binding casts to the type used in its own layout.
   */
  public final ConstraintLayout memberCardView;

  public final FormView memberHomeForm;

  public final ConstraintLayout memberInfo;

  public final FormView memberInfoFormView;

  public final TextView name;

  public final View navBar;

  public final ConstraintLayout navLayout;

  private CustomMemberHomeBinding(ConstraintLayout rootView,
      BottomTabBarBinding bottomTabBar, ImageView btnOpenCard,
      TextView cardName, TextView cardType, ImageView imgCard,
      ImageView imgNext, TextView level,
      ConstraintLayout memberCardView, FormView memberHomeForm,
      ConstraintLayout memberInfo, FormView memberInfoFormView,
      TextView name, View navBar, ConstraintLayout navLayout) {
    this.rootView = rootView;
    this.bottomTabBar = bottomTabBar;
    this.btnOpenCard = btnOpenCard;
    this.cardName = cardName;
    this.cardType = cardType;
    this.imgCard = imgCard;
    this.imgNext = imgNext;
    this.level = level;
    this.memberCardView = memberCardView;
    this.memberHomeForm = memberHomeForm;
    this.memberInfo = memberInfo;
    this.memberInfoFormView = memberInfoFormView;
    this.name = name;
    this.navBar = navBar;
    this.navLayout = navLayout;
  }

  /**
   * Returns the root that bind received, which is the view inflate produced.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so nothing is attached and the inflater cannot give the root layout params
   * derived from a parent.
   */
  public static CustomMemberHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it directly.
   */
  public static CustomMemberHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root instead of parent. Passing
    // parent still lets the root's layout attributes produce matching layout params.
    View root = inflater.inflate(R.layout.activity_custom_member_home, parent, false);
    if (attachToParent) {
      // Adding the view after inflation keeps the returned view as the layout root, which is the
      // view bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomMemberHomeBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The tab bar is checked first, so a view missing inside the bar fails in
      // BottomTabBarBinding.bind before any other id of this screen is looked up.
      id = R.id.bottom_tab_bar;
      View bottomTabBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBar == null) {
        break missingId;
      }
      BottomTabBarBinding binding_bottomTabBar = BottomTabBarBinding.bind(bottomTabBar);

      id = R.id.btn_open_card;
      ImageView btnOpenCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCard == null) {
        break missingId;
      }

      id = R.id.card_name;
      TextView cardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_type;
      TextView cardType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.img_card;
      ImageView imgCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.member_card_view;
      ConstraintLayout memberCardView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (memberCardView == null) {
        break missingId;
      }

      id = R.id.member_home_form;
      FormView memberHomeForm = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (memberHomeForm == null) {
        break missingId;
      }

      id = R.id.member_info;
      ConstraintLayout memberInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (memberInfo == null) {
        break missingId;
      }

      id = R.id.member_info_form_view;
      FormView memberInfoFormView = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (memberInfoFormView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      // The root is cast only here; if it is not a ConstraintLayout, a ClassCastException follows
      // even though every child was found.
      return new CustomMemberHomeBinding((ConstraintLayout) rootView, binding_bottomTabBar,
          btnOpenCard, cardName, cardType, imgCard, imgNext, level, memberCardView, memberHomeForm,
          memberInfo, memberInfoFormView, name, navBar, navLayout);
    }
    // Example: with img_card and name both absent, img_card is checked first, so the message names
    // img_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
