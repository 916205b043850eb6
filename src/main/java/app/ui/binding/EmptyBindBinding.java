/*
 * Holds typed references to the three views of an already inflated layout whose root is a
 * ConstraintLayout: an update button text, an icon and a message text. The only entry point is
 * bind, which looks up each view under the root and builds the object, or throws naming the first
 * view it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

public final class EmptyBindBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpdateBind;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  private EmptyBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpdateBind, @NonNull ImageView emptyIcon,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.btnUpdateBind = btnUpdateBind;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
  }

  /**
   * rootView must be a ConstraintLayout. Otherwise the cast in the return throws
   * ClassCastException, and it does so only after all three lookups have passed.
   */
  @NonNull
  public static EmptyBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_update_bind;
      TextView btnUpdateBind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateBind == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new EmptyBindBinding((ConstraintLayout) rootView, btnUpdateBind, emptyIcon, emptyText);
    }
    // This line is reached only by a break, so id still holds the lookup that returned null; for
    // example, a missing empty_icon gives a message ending in id/empty_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
