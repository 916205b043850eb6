/*
 * Holds the views of a parking screen: a navigation bar and its layout, a FormView, and an OK
 * control typed as a TextView. inflate creates the layout and passes its root to bind. bind
 * locates the four children one after another and constructs the holder only when every lookup
 * succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

public final class ParkingBindBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final FormView formView;

  @NonNull
  public final View navBar;

  @NonNull
  public final ConstraintLayout navLayout;

  private ParkingBindBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOk,
      @NonNull FormView formView, @NonNull View navBar, @NonNull ConstraintLayout navLayout) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.formView = formView;
    this.navBar = navBar;
    this.navLayout = navLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parking_bind, parent, false);
    // Callers passing true must also pass a parent, because addView is invoked on it without a
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      // The OK control is looked up as a TextView, so the layout element may be any TextView
      // subclass, a Button included.
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.form_view;
      FormView formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      ConstraintLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      return new ParkingBindBinding((ConstraintLayout) rootView, btnOk, formView, navBar,
          navLayout);
    }
    // Reached only through a break, when id holds the ID of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
