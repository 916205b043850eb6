/*
 * Binds the wallet code screen: inflate creates the tree from activity_wallet_code and bind looks
 * up the switch button, card layout, an included member card view and the nav layout in that
 * order. The included view is bound through BarcodeMemberCardBinding, so its own children are
 * reached through the nested main binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.beyondplaza.vip.R;

import androidx.viewbinding.ViewBindings;

public final class WalletCodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSwitchBarcode;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final BarcodeMemberCardBinding main;

  @NonNull
  public final ConstraintLayout navLayout;

  private WalletCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSwitchBarcode, @NonNull ConstraintLayout cardLayout,
      @NonNull BarcodeMemberCardBinding main, @NonNull ConstraintLayout navLayout) {
    this.rootView = rootView;
    this.btnSwitchBarcode = btnSwitchBarcode;
    this.cardLayout = cardLayout;
    this.main = main;
    this.navLayout = navLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_switch_barcode;
      TextView btnSwitchBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchBarcode == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.main;
      // The included view is fetched as a plain View because its inner children are resolved by
      // BarcodeMemberCardBinding below.
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      // This nested bind runs before nav_layout is checked, so if it throws, nav_layout is never
      // looked up and the error comes from the included card instead.
      BarcodeMemberCardBinding binding_main = BarcodeMemberCardBinding.bind(main);

      id = R.id.nav_layout;
      ConstraintLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      return new WalletCodeBinding((ConstraintLayout) rootView, btnSwitchBarcode, cardLayout,
          binding_main, navLayout);
    }
    // id here is the last one tried, so the message names the first missing child among the four.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
