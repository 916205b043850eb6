/*
 * Collects the views of the member card screen, including a nested BarcodeBinding for the included
 * barcode view, into typed public fields. bind walks a fixed list of ids under the root, binds the
 * barcode sub-layout as soon as its container is found, and stops with a NullPointerException at
 * the first missing id, either from its own check or from the nested bind. Only after every lookup
 * succeeds does it call the private constructor, passing the root both as rootView and as
 * mainLayout. Callers read the fields; no view is looked up again later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

/**
 * Binding for MemberCardView
 */
public final class MemberCardMainBinding {
  /**
   * Held separately from mainLayout, though bind() passes the same root object for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included barcode view, built by BarcodeBinding.bind and failing if any view
   * inside it is missing.
   */
  @NonNull
  public final BarcodeBinding barcode;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnBeyondCard and btnBeyondPay are TextViews, while btnBack and btnSelect are ImageViews; the
   * btn prefix says nothing about the widget class.
   */
  @NonNull
  public final TextView btnBeyondCard;

  @NonNull
  public final TextView btnBeyondPay;

  @NonNull
  public final ImageView btnSelect;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final CardView cardView;

  /**
   * divider is kept as a plain View, so any widget class under that id binds without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgCard;

  /**
   * main is a child found by R.id.main and is a different object from mainLayout, which is the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final CardView memberCardView;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ImageView membercardBack;

  @NonNull
  public final ImageView membercardFrond;

  /**
   * title is an ImageView, not a TextView, so no text can be set on it through this binding.
   */
  @NonNull
  public final ImageView title;

  @NonNull
  public final ConstraintLayout viewCard;

  /**
   * Private and unchecked; bind is the only caller and supplies a non-null view for every
   * parameter.
   */
  private MemberCardMainBinding(@NonNull ConstraintLayout rootView, @NonNull BarcodeBinding barcode,
      @NonNull ImageView btnBack, @NonNull TextView btnBeyondCard, @NonNull TextView btnBeyondPay,
      @NonNull ImageView btnSelect, @NonNull TextView cardType, @NonNull CardView cardView,
      @NonNull View divider, @NonNull ImageView imgCard, @NonNull ConstraintLayout main,
      @NonNull ConstraintLayout mainLayout, @NonNull CardView memberCardView,
      @NonNull TextView memberName, @NonNull ImageView membercardBack,
      @NonNull ImageView membercardFrond, @NonNull ImageView title,
      @NonNull ConstraintLayout viewCard) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.btnBack = btnBack;
    this.btnBeyondCard = btnBeyondCard;
    this.btnBeyondPay = btnBeyondPay;
    this.btnSelect = btnSelect;
    this.cardType = cardType;
    this.cardView = cardView;
    this.divider = divider;
    this.imgCard = imgCard;
    this.main = main;
    this.mainLayout = mainLayout;
    this.memberCardView = memberCardView;
    this.memberName = memberName;
    this.membercardBack = membercardBack;
    this.membercardFrond = membercardFrond;
    this.title = title;
    this.viewCard = viewCard;
  }

  /**
   * All views are required except mainLayout, which is the root itself; the first missing one is
   * reported by name.
   */
  @NonNull
  public static MemberCardMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // id is reassigned before each lookup so the error path after the block names the view that
    // was missing.
    missingId: {
      id = R.id.barcode;
      // Not cast here: the container is passed as a View to BarcodeBinding.bind, which casts it to
      // ConstraintLayout itself.
      View barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }
      // Nested bind throws its own exception for a view missing inside the barcode include, before
      // the lookups below run.
      BarcodeBinding binding_barcode = BarcodeBinding.bind(barcode);

      // Example: if carrier_no is missing inside the barcode include, the message names carrier_no
      // rather than barcode, and btn_back and everything after it are never looked up.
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

      id = R.id.card_type;
      TextView cardType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.card_view;
      // Two CardViews are bound, cardView from card_view and memberCardView from member_card_view;
      // swapping the ids would bind each field to the other card without any error.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_card;
      ImageView imgCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The root is used directly, with no lookup and no id change, so this step can never break
      // out; a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.member_card_view;
      CardView memberCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (memberCardView == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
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

      id = R.id.title;
      ImageView title = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_card;
      // view_card is the last required lookup; reaching the return means all sixteen child views,
      // the eight inside the barcode include and the root were found.
      ConstraintLayout viewCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      // rootView and mainLayout are the same object, passed twice.
      return new MemberCardMainBinding((ConstraintLayout) rootView, binding_barcode, btnBack,
          btnBeyondCard, btnBeyondPay, btnSelect, cardType, cardView, divider, imgCard, main,
          mainLayout, memberCardView, memberName, membercardBack, membercardFrond, title, viewCard);
    }
    // Reports the last id assigned, which is always the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name, for example ending in id/btn_select when that view
    // is absent; the exception propagates to whoever called bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
