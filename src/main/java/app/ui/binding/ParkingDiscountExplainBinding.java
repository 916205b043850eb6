/*
 * Binds a parking discount explanation screen: a navigation bar and layout, an explanation layout,
 * and title and content texts. inflate builds the screen, attaching it only when asked, and
 * delegates to bind. bind checks five children in a fixed order and throws an exception naming the
 * first one missing. The holder keeps each child as a final field and returns the ConstraintLayout
 * root from getRoot.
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

import tw.com.beyondplaza.vip.R;

public final class ParkingDiscountExplainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView explainContent;

  @NonNull
  public final ConstraintLayout explainLayout;

  @NonNull
  public final TextView explainTitle;

  @NonNull
  public final View navBar;

  @NonNull
  public final ConstraintLayout navLayout;

  private ParkingDiscountExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView explainContent, @NonNull ConstraintLayout explainLayout,
      @NonNull TextView explainTitle, @NonNull View navBar, @NonNull ConstraintLayout navLayout) {
    this.rootView = rootView;
    this.explainContent = explainContent;
    this.explainLayout = explainLayout;
    this.explainTitle = explainTitle;
    this.navBar = navBar;
    this.navLayout = navLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingDiscountExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation has no container to derive layout params from, and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingDiscountExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parking_discount_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingDiscountExplainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever search fails, the code below reports that
    // exact child.
    missingId: {
      id = R.id.explain_content;
      TextView explainContent = ViewBindings.findChildViewById(rootView, id);
      if (explainContent == null) {
        break missingId;
      }

      id = R.id.explain_layout;
      ConstraintLayout explainLayout = ViewBindings.findChildViewById(rootView, id);
      if (explainLayout == null) {
        break missingId;
      }

      id = R.id.explain_title;
      TextView explainTitle = ViewBindings.findChildViewById(rootView, id);
      if (explainTitle == null) {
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

      // All five children were found. The root cast still fails unless the layout's top element is
      // a ConstraintLayout.
      return new ParkingDiscountExplainBinding((ConstraintLayout) rootView, explainContent,
          explainLayout, explainTitle, navBar, navLayout);
    }
    // Every id reaching this line comes from R, so getResourceName can resolve it into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
