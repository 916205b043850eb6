/*
 * Binds the member card screen: a barcode-switch text view, a card layout, a nested main section
 * and a nav layout under a ConstraintLayout root. inflate builds the tree from the member card
 * layout and hands the root to bind. bind checks each id in order, binds the main child through
 * MemberCardMainBinding, and throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class MemberCardBinding {
  private final ConstraintLayout rootView;

  public final TextView btnSwitchBarcode;

  public final ConstraintLayout cardLayout;

  /**
   * Nested binding for the child with id main, whose own views are resolved by
   * MemberCardMainBinding.bind.
   */
  public final MemberCardMainBinding main;

  public final ConstraintLayout navLayout;

  private MemberCardBinding(ConstraintLayout rootView,
      TextView btnSwitchBarcode, ConstraintLayout cardLayout,
      MemberCardMainBinding main, ConstraintLayout navLayout) {
    this.rootView = rootView;
    this.btnSwitchBarcode = btnSwitchBarcode;
    this.cardLayout = cardLayout;
    this.main = main;
    this.navLayout = navLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so nothing is attached and the root gets no layout params derived from a
   * parent.
   */
  public static MemberCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true, since addView is then called on it.
   */
  public static MemberCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MemberCardBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_switch_barcode;
      TextView btnSwitchBarcode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchBarcode == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.main;
      // Looked up as a plain View because typed access comes from the nested binding. A view
      // missing inside it fails there, before nav_layout is checked.
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      MemberCardMainBinding binding_main = MemberCardMainBinding.bind(main);

      id = R.id.nav_layout;
      ConstraintLayout navLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      return new MemberCardBinding((ConstraintLayout) rootView, btnSwitchBarcode, cardLayout,
          binding_main, navLayout);
    }
    // Example: if only nav_layout is absent, all earlier lookups and the nested main binding
    // succeed first, and then the message names nav_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
