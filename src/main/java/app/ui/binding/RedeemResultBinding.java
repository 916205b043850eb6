/*
 * Binds the redeem result screen laid out in activity_ticket_redeem_result: a FormView, title and
 * subtitle texts, four title images, and left, centre and right button texts. inflate forwards to
 * inflateWithOptions with no parent; that method inflates the layout and passes the tree to bind.
 * bind looks up ten ids in order and either builds the binding or throws, naming the first id it
 * could not find. The root ConstraintLayout is kept privately for getRoot and also publicly as
 * container.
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

import com.ixvovo.wmaformview.FormView;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

public final class RedeemResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root: bind assigns the root view here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FormView redeemResultForm;

  @NonNull
  public final TextView redeemResultSubtitle;

  @NonNull
  public final TextView redeemResultTitle;

  @NonNull
  public final ImageView redeemResultTitleImage;

  @NonNull
  public final ImageView redeemResultTitleMycoupon;

  @NonNull
  public final ImageView redeemResultTitleRedeem;

  @NonNull
  public final ImageView redeemResultTitleUse;

  @NonNull
  public final TextView resultCenterButton;

  @NonNull
  public final TextView resultLeftButton;

  @NonNull
  public final TextView resultRightButton;

  /**
   * container is the last parameter but is declared among the first fields, so calls must follow
   * this parameter order. Neighbouring TextView and ImageView parameters share types, so a swapped
   * argument still compiles but binds the wrong view.
   */
  private RedeemResultBinding(@NonNull ConstraintLayout rootView, @NonNull FormView redeemResultForm,
      @NonNull TextView redeemResultSubtitle, @NonNull TextView redeemResultTitle,
      @NonNull ImageView redeemResultTitleImage, @NonNull ImageView redeemResultTitleMycoupon,
      @NonNull ImageView redeemResultTitleRedeem, @NonNull ImageView redeemResultTitleUse,
      @NonNull TextView resultCenterButton, @NonNull TextView resultLeftButton,
      @NonNull TextView resultRightButton, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.redeemResultForm = redeemResultForm;
    this.redeemResultSubtitle = redeemResultSubtitle;
    this.redeemResultTitle = redeemResultTitle;
    this.redeemResultTitleImage = redeemResultTitleImage;
    this.redeemResultTitleMycoupon = redeemResultTitleMycoupon;
    this.redeemResultTitleRedeem = redeemResultTitleRedeem;
    this.redeemResultTitleUse = redeemResultTitleUse;
    this.resultCenterButton = resultCenterButton;
    this.resultLeftButton = resultLeftButton;
    this.resultRightButton = resultRightButton;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build the root's layout params from, and
   * nothing is attached.
   */
  @NonNull
  public static RedeemResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithOptions(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws NullPointerException. If
   * attachToParent is false, parent is used only for layout params.
   */
  @NonNull
  public static RedeemResultBinding inflateWithOptions(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_redeem_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ten lookups run in the order below. Because any null breaks out at once, a layout missing
   * both result_left_button and result_right_button reports only result_left_button.
   */
  @NonNull
  public static RedeemResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.redeem_result_form;
      FormView redeemResultForm = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (redeemResultForm == null) {
        break missingId;
      }

      id = R.id.redeem_result_subtitle;
      TextView redeemResultSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redeemResultSubtitle == null) {
        break missingId;
      }

      id = R.id.redeem_result_title;
      TextView redeemResultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redeemResultTitle == null) {
        break missingId;
      }

      id = R.id.redeem_result_title_image;
      ImageView redeemResultTitleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redeemResultTitleImage == null) {
        break missingId;
      }

      id = R.id.redeem_result_title_mycoupon;
      ImageView redeemResultTitleMycoupon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redeemResultTitleMycoupon == null) {
        break missingId;
      }

      id = R.id.redeem_result_title_redeem;
      ImageView redeemResultTitleRedeem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redeemResultTitleRedeem == null) {
        break missingId;
      }

      id = R.id.redeem_result_title_use;
      ImageView redeemResultTitleUse = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redeemResultTitleUse == null) {
        break missingId;
      }

      id = R.id.result_center_button;
      TextView resultCenterButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultCenterButton == null) {
        break missingId;
      }

      id = R.id.result_left_button;
      TextView resultLeftButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultLeftButton == null) {
        break missingId;
      }

      id = R.id.result_right_button;
      TextView resultRightButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultRightButton == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new RedeemResultBinding((ConstraintLayout) rootView, redeemResultForm,
          redeemResultSubtitle, redeemResultTitle, redeemResultTitleImage,
          redeemResultTitleMycoupon, redeemResultTitleRedeem, redeemResultTitleUse,
          resultCenterButton, resultLeftButton, resultRightButton, container);
    }
    // getResourceName turns the int id into its full resource name for the message, for example
    // one ending in id/redeem_result_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
