/*
 * Wraps one member card list item, keeping typed references to its card image, name, number, type,
 * divider and default marker views. inflate builds the view tree from view_member_card_list_item
 * and hands it to bind. bind finds each child by id in a fixed order and either constructs the
 * binding or throws, naming the first id not found. The root is stored twice, as rootView and as
 * container, so getRoot and the container field return the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

public final class MemberCardItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnDefault;

  /**
   * This field is not looked up by id: bind sets it to the root view itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ConstraintLayout viewCard;

  @NonNull
  public final TextView viewDefault;

  /**
   * Arguments are positional, and container comes after memberName here even though it is declared
   * earlier. Several neighbouring parameters share a type, so a swapped argument still compiles
   * but binds the wrong view.
   */
  private MemberCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnDefault, @NonNull TextView cardNumber,
      @NonNull TextView cardType, @NonNull View divider, @NonNull ImageView imgCard,
      @NonNull TextView memberName, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout viewCard, @NonNull TextView viewDefault) {
    this.rootView = rootView;
    this.btnDefault = btnDefault;
    this.container = container;
    this.cardNumber = cardNumber;
    this.cardType = cardType;
    this.divider = divider;
    this.imgCard = imgCard;
    this.memberName = memberName;
    this.viewCard = viewCard;
    this.viewDefault = viewDefault;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is never told to attach; attaching happens afterwards through addView. So when
   * attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static MemberCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build the root's layout params from the
    // parent without adding the root yet.
    View root = inflater.inflate(R.layout.view_member_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberCardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_default;
      ConstraintLayout btnDefault = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_type;
      TextView cardType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast here, so a view of any class carrying this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_card;
      ImageView imgCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      // This is the root itself, taken after six lookups succeed. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException instead of the missing-view
      // exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.view_card;
      ConstraintLayout viewCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      id = R.id.view_default;
      TextView viewDefault = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewDefault == null) {
        break missingId;
      }

      return new MemberCardItemBinding((ConstraintLayout) rootView, btnDefault, cardNumber,
          cardType, divider, imgCard, memberName, container, viewCard, viewDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
