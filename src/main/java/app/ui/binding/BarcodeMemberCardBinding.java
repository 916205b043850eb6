/*
 * Holds typed references to the views of a member-card barcode screen, all found under one root
 * ConstraintLayout. The static bind method looks up each child by its resource id in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException that names it.
 * Otherwise it passes every view to the private constructor, so each public field of a built
 * instance is non-null. The barcode child is wrapped in its own BarcodeBinding, and the root
 * itself is stored both as the private root and as memberCardLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class BarcodeMemberCardBinding {
  /**
   * The same ConstraintLayout object as memberCardLayout; bind passes the cast root into both
   * slots.
   */
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the barcode child view, built by BarcodeBinding.bind from that child's
   * subtree rather than from the root.
   */
  public final BarcodeBinding barcode;

  public final ImageView btnBack;

  public final TextView btnBeyondCard;

  public final TextView btnBeyondPay;

  public final ImageView btnSelect;

  public final TextView cardName;

  public final TextView cardNumber;

  public final CardView cardView;

  public final View divider;

  public final ConstraintLayout main;

  public final ConstraintLayout memberCardLayout;

  public final CardView memberCardView;

  public final ImageView membercardBack;

  public final ImageView membercardFrond;

  public final TextView time;

  public final ImageView title;

  public final ConstraintLayout viewCard;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private BarcodeMemberCardBinding(ConstraintLayout rootView,
      BarcodeBinding barcode, ImageView btnBack, TextView btnBeyondCard,
      TextView btnBeyondPay, ImageView btnSelect, TextView cardName,
      TextView cardNumber, CardView cardView, View divider,
      ConstraintLayout main, ConstraintLayout memberCardLayout,
      CardView memberCardView, ImageView membercardBack,
      ImageView membercardFrond, TextView time, ImageView title,
      ConstraintLayout viewCard) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.btnBack = btnBack;
    this.btnBeyondCard = btnBeyondCard;
    this.btnBeyondPay = btnBeyondPay;
    this.btnSelect = btnSelect;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.cardView = cardView;
    this.divider = divider;
    this.main = main;
    this.memberCardLayout = memberCardLayout;
    this.memberCardView = memberCardView;
    this.membercardBack = membercardBack;
    this.membercardFrond = membercardFrond;
    this.time = time;
    this.title = title;
    this.viewCard = viewCard;
  }

  /**
   * Takes a view already inflated from the matching layout. The root must be a ConstraintLayout,
   * and each id must resolve to a view of the type it is cast to, or a ClassCastException is
   * thrown instead of the missing-view error. For example, if btn_back and time are both absent,
   * the btn_back check runs first and the message names that id.
   */
  public static BarcodeMemberCardBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barcode;
      // findChildViewById searches the views below rootView, so an id carried only by the root
      // itself is not found here.
      View barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }
      // Binding the nested layout here means a view missing inside the barcode subtree fails in
      // BarcodeBinding.bind, before any of this screen's remaining ids are checked.
      BarcodeBinding binding_barcode = BarcodeBinding.bind(barcode);

      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_beyond_card;
      TextView btnBeyondCard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBeyondCard == null) {
        break missingId;
      }

      id = R.id.btn_beyond_pay;
      TextView btnBeyondPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBeyondPay == null) {
        break missingId;
      }

      id = R.id.btn_select;
      ImageView btnSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.card_name;
      TextView cardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, so this step never breaks out of the
      // block. It still throws ClassCastException if the root is not a ConstraintLayout, and it
      // runs only after the nine lookups above have succeeded.
      ConstraintLayout memberCardLayout = (ConstraintLayout) rootView;

      id = R.id.member_card_view;
      CardView memberCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (memberCardView == null) {
        break missingId;
      }

      id = R.id.membercard_back;
      ImageView membercardBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (membercardBack == null) {
        break missingId;
      }

      id = R.id.membercard_frond;
      ImageView membercardFrond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (membercardFrond == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_card;
      ConstraintLayout viewCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      // memberCardLayout is passed twice: once as the private root and once as its public field.
      return new BarcodeMemberCardBinding(memberCardLayout, binding_barcode, btnBack,
          btnBeyondCard, btnBeyondPay, btnSelect, cardName, cardNumber, cardView, divider, main,
          memberCardLayout, memberCardView, membercardBack, membercardFrond, time, title,
          viewCard);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // name, such as one ending in id/title, so the message shows the layout entry rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
