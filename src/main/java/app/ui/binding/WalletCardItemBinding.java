/*
 * Holds the seven views of a wallet card list row. inflate creates the row from its layout and
 * optionally adds it to a parent, then hands it to bind; bind looks each id up under the root,
 * throws naming the first one that is absent, and otherwise builds the binding, exposing the root
 * through getRoot.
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

/**
 * Holds the views of one wallet card list item (layout item_wallet_card), as used by
 * WalletCardAdapter.
 */
public final class WalletCardItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cardBackground and defaultButton are plain Views, so any widget class under those ids is
   * accepted.
   */
  @NonNull
  public final View cardBackground;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ImageView cardTypeIcon;

  @NonNull
  public final View defaultButton;

  @NonNull
  public final TextView defaultCheck;

  private WalletCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull View cardBackground,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView cardName,
      @NonNull TextView cardNumber, @NonNull ImageView cardTypeIcon,
      @NonNull View defaultButton, @NonNull TextView defaultCheck) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.cardLayout = cardLayout;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.cardTypeIcon = cardTypeIcon;
    this.defaultButton = defaultButton;
    this.defaultCheck = defaultCheck;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the inflater give the row
    // the parent's layout params without adding it; adding is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_wallet_card, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a row that fails binding is already in parent when the
      // exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order, so with card_name and card_number both absent the message
      // names card_name.
      id = R.id.card_background;
      View cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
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

      id = R.id.card_type_icon;
      ImageView cardTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardTypeIcon == null) {
        break missingId;
      }

      id = R.id.default_button;
      View defaultButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }

      id = R.id.default_check;
      TextView defaultCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultCheck == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; getRoot returns it typed as one.
      return new WalletCardItemBinding((ConstraintLayout) rootView, cardBackground, cardLayout,
          cardName, cardNumber, cardTypeIcon, defaultButton, defaultCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name resolved for id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
