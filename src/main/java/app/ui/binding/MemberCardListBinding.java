/*
 * Gives typed access to a member card list screen holding a navigation bar, its enclosing layout
 * and a RecyclerView. inflate builds the screen layout and passes its root to bind. bind finds the
 * three children in turn and builds the holder only when all of them exist; otherwise it throws an
 * exception naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class MemberCardListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View navBar;

  @NonNull
  public final ConstraintLayout navLayout;

  @NonNull
  public final RecyclerView viewList;

  private MemberCardListBinding(@NonNull ConstraintLayout rootView, @NonNull View navBar,
      @NonNull ConstraintLayout navLayout, @NonNull RecyclerView viewList) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.navLayout = navLayout;
    this.viewList = viewList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberCardListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the child just searched. For example, a
    // missing list leaves id at R.id.view_list.
    missingId: {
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

      // Reached only when all three lookups succeeded. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new MemberCardListBinding((ConstraintLayout) rootView, navBar, navLayout, viewList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
