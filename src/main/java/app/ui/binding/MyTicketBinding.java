/*
 * Binds a ticket screen made of a navigation bar and layout, a main layout, a RecyclerView list,
 * and a view-more area with an image and text. inflate builds the layout detached from any parent
 * unless told otherwise, then delegates to bind. bind resolves seven children in a fixed order and
 * stops at the first one missing. The resulting holder exposes each child as a final public field
 * and the ConstraintLayout root through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class MyTicketBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView moreCouponImage;

  @NonNull
  public final TextView moreCouponText;

  @NonNull
  public final View navBar;

  @NonNull
  public final ConstraintLayout navLayout;

  @NonNull
  public final RecyclerView viewList;

  @NonNull
  public final ConstraintLayout viewMore;

  private MyTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull ImageView moreCouponImage,
      @NonNull TextView moreCouponText, @NonNull View navBar,
      @NonNull ConstraintLayout navLayout, @NonNull RecyclerView viewList,
      @NonNull ConstraintLayout viewMore) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.moreCouponImage = moreCouponImage;
    this.moreCouponText = moreCouponText;
    this.navBar = navBar;
    this.navLayout = navLayout;
    this.viewList = viewList;
    this.viewMore = viewMore;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below, so the inflated
    // root itself is what reaches bind.
    View root = inflater.inflate(R.layout.activity_my_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTicketBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from main_layout first to view_more last. If, say, more_coupon_text is absent,
    // the checks stop there and id names it, even if later children are missing too.
    missingId: {
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.more_coupon_image;
      ImageView moreCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (moreCouponImage == null) {
        break missingId;
      }

      id = R.id.more_coupon_text;
      TextView moreCouponText = ViewBindings.findChildViewById(rootView, id);
      if (moreCouponText == null) {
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

      id = R.id.view_list;
      RecyclerView viewList = ViewBindings.findChildViewById(rootView, id);
      if (viewList == null) {
        break missingId;
      }

      id = R.id.view_more;
      ConstraintLayout viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      return new MyTicketBinding((ConstraintLayout) rootView, mainLayout, moreCouponImage,
          moreCouponText, navBar, navLayout, viewList, viewMore);
    }
    // The NullPointerException carries the full resource name of the first absent child rather
    // than its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
