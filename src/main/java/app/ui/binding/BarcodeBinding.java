/*
 * Collects the child views of an already inflated barcode and QR code layout into typed public
 * fields. bind searches the root for each expected id in turn, stops at the first one it cannot
 * find and throws with that id's resource name; when all are present it hands them, with the root
 * cast to ConstraintLayout, to the private constructor. Callers then use the fields directly, with
 * no further lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvovo.wmaformview.FormView;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

/**
 * Binding for BarcodeView
 */
public final class BarcodeBinding {
  /**
   * This binding has no inflate or getRoot; it is only built through bind(), for example by
   * MemberCardMainBinding for its included barcode view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * barcodeLayout and qrcodeLayout are separate ConstraintLayouts found by their own ids, each
   * distinct from the root.
   */
  @NonNull
  public final ConstraintLayout barcodeLayout;

  @NonNull
  public final ConstraintLayout bindLayout;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final TextView carrierNo;

  @NonNull
  public final TextView carrierNotBind;

  @NonNull
  public final FormView formViewBarcode;

  @NonNull
  public final FormView formViewQrcode;

  @NonNull
  public final ConstraintLayout qrcodeLayout;

  private BarcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barcodeLayout, @NonNull ConstraintLayout bindLayout,
      @NonNull TextView btnBind, @NonNull TextView carrierNo, @NonNull TextView carrierNotBind,
      @NonNull FormView formViewBarcode, @NonNull FormView formViewQrcode,
      @NonNull ConstraintLayout qrcodeLayout) {
    this.rootView = rootView;
    this.barcodeLayout = barcodeLayout;
    this.bindLayout = bindLayout;
    this.btnBind = btnBind;
    this.carrierNo = carrierNo;
    this.carrierNotBind = carrierNotBind;
    this.formViewBarcode = formViewBarcode;
    this.formViewQrcode = formViewQrcode;
    this.qrcodeLayout = qrcodeLayout;
  }

  /**
   * All eight views are required; binding stops at the first one missing, checked in field order.
   */
  @NonNull
  public static BarcodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // id always holds the most recent lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.barcode_layout;
      // The cast happens before the null check, which still works because casting null succeeds in
      // Java; a view of a different class under this id throws ClassCastException instead of being
      // reported as missing.
      ConstraintLayout barcodeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.bind_layout;
      ConstraintLayout bindLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bindLayout == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      TextView btnBind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.carrier_no;
      TextView carrierNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (carrierNo == null) {
        break missingId;
      }

      id = R.id.carrier_not_bind;
      TextView carrierNotBind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (carrierNotBind == null) {
        break missingId;
      }

      id = R.id.form_view_barcode;
      // FormView comes from the imported wmaformview package; barcode and QR code each get their
      // own instance, told apart only by id.
      FormView formViewBarcode = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (formViewBarcode == null) {
        break missingId;
      }

      id = R.id.form_view_qrcode;
      FormView formViewQrcode = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (formViewQrcode == null) {
        break missingId;
      }

      id = R.id.qrcode_layout;
      ConstraintLayout qrcodeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLayout == null) {
        break missingId;
      }

      // Cast assumes the bound root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new BarcodeBinding((ConstraintLayout) rootView, barcodeLayout, bindLayout, btnBind,
          carrierNo, carrierNotBind, formViewBarcode, formViewQrcode, qrcodeLayout);
    }
    // Builds the message from the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if carrier_no is absent the message ends with the full resource name
    // getResourceName gives, in package:id/carrier_no form; the exception is thrown directly,
    // never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
