/*
 * Binds the activity_point_search_result layout, a result list with an empty-state sub-layout and
 * a nav bar view. inflate builds the tree and passes it to bind, which returns a binding only when
 * all three ids are found and otherwise throws with the name of the first one missing.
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

/**
 * Binding for PointSearchResult
 */
public final class PointSearchResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested EmptySearchResultBinding built from the included view under empty_view, not the raw
   * View.
   */
  @NonNull
  public final EmptySearchResultBinding emptyView;

  @NonNull
  public final View navBar;

  @NonNull
  public final RecyclerView recyclerView;

  private PointSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptySearchResultBinding emptyView, @NonNull View navBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.navBar = navBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only sets layout parameters; with attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_point_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks empty_view, then nav_bar, then recycler_view, breaking out of the labeled block at the
   * first null. A root that is not a ConstraintLayout fails at the final cast.
   */
  @NonNull
  public static PointSearchResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptySearchResultBinding binding_emptyView = EmptySearchResultBinding.bind(emptyView);

      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PointSearchResultBinding((ConstraintLayout) rootView, binding_emptyView, navBar,
          recyclerView);
    }
    // Example: if only recycler_view is absent, the first two checks pass, the third breaks out,
    // and the message ends in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
