/*
 * Gives typed access to the views of the activity_point layout: an app bar with a collapsing
 * toolbar, point totals and expiry texts, a list inside a swipe-to-refresh container, and bottom
 * buttons. Either inflate method creates the tree and hands its root to bind. bind checks every
 * required id in sequence and throws on the first one missing, so a returned binding never holds a
 * null view. emptyView is a nested binding over an included layout, and all other fields are the
 * views themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixvovo.wmaformview.FormView;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

/**
 * Binding for Point
 */
public final class PointBinding {
  /**
   * Private root, exposed only through getRoot; bind casts the incoming view to ConstraintLayout
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView currentPoint;

  @NonNull
  public final TextView currentPointUnit;

  /**
   * Nested EmptyHistoryBinding created from the view under empty_view, so that layout's children
   * are reached through it and not through this class.
   */
  @NonNull
  public final EmptyHistoryBinding emptyView;

  @NonNull
  public final ConstraintLayout expiringPointContainer;

  @NonNull
  public final TextView expiringPointOfNextYear;

  @NonNull
  public final TextView expiringPointOfNextYearTitle;

  @NonNull
  public final TextView expiringPointOfThisYear;

  @NonNull
  public final TextView expiringPointOfThisYearTitle;

  /**
   * A Guideline is a view object too, so it must be present in the tree like the rest, or bind
   * fails on it.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Kept as a plain View because no cast is applied to this lookup in bind.
   */
  @NonNull
  public final View navBar;

  @NonNull
  public final FormView pointDetailBottomButtons;

  @NonNull
  public final LinearLayout pointLayout;

  @NonNull
  public final TextView pointName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, after every reference has been found, so no null check is
   * repeated here.
   */
  private PointBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView currentPoint,
      @NonNull TextView currentPointUnit, @NonNull EmptyHistoryBinding emptyView,
      @NonNull ConstraintLayout expiringPointContainer, @NonNull TextView expiringPointOfNextYear,
      @NonNull TextView expiringPointOfNextYearTitle, @NonNull TextView expiringPointOfThisYear,
      @NonNull TextView expiringPointOfThisYearTitle, @NonNull Guideline guideline,
      @NonNull View navBar, @NonNull FormView pointDetailBottomButtons,
      @NonNull LinearLayout pointLayout, @NonNull TextView pointName,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.currentPoint = currentPoint;
    this.currentPointUnit = currentPointUnit;
    this.emptyView = emptyView;
    this.expiringPointContainer = expiringPointContainer;
    this.expiringPointOfNextYear = expiringPointOfNextYear;
    this.expiringPointOfNextYearTitle = expiringPointOfNextYearTitle;
    this.expiringPointOfThisYear = expiringPointOfThisYear;
    this.expiringPointOfThisYearTitle = expiringPointOfThisYearTitle;
    this.guideline = guideline;
    this.navBar = navBar;
    this.pointDetailBottomButtons = pointDetailBottomButtons;
    this.pointLayout = pointLayout;
    this.pointName = pointName;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root that bind was given; the views in the fields all lie inside it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is detached and has no container-derived layout
   * parameters.
   */
  @NonNull
  public static PointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflater.inflate is told not to attach, so that parent only shapes the layout parameters; the
   * root is added by hand when attachToParent is true. In that case parent must not be null,
   * because addView is then called on it.
   */
  @NonNull
  public static PointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in a fixed order and builds the binding only when all are present. Each
   * failed lookup breaks out of the labeled block with id still set, and the code after the block
   * turns that id into an exception; a wrong view class fails at its cast instead.
   */
  @NonNull
  public static PointBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Leaving this block without reaching its return always means a lookup came back null.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.current_point;
      TextView currentPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentPoint == null) {
        break missingId;
      }

      id = R.id.current_point_unit;
      TextView currentPointUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentPointUnit == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included layout is bound immediately, so a required view missing inside it is reported
      // from EmptyHistoryBinding.bind before later ids here are checked.
      EmptyHistoryBinding binding_emptyView = EmptyHistoryBinding.bind(emptyView);

      id = R.id.expiring_point_container;
      ConstraintLayout expiringPointContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (expiringPointContainer == null) {
        break missingId;
      }

      id = R.id.expiring_point_of_next_year;
      TextView expiringPointOfNextYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiringPointOfNextYear == null) {
        break missingId;
      }

      id = R.id.expiring_point_of_next_year_title;
      TextView expiringPointOfNextYearTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiringPointOfNextYearTitle == null) {
        break missingId;
      }

      id = R.id.expiring_point_of_this_year;
      TextView expiringPointOfThisYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiringPointOfThisYear == null) {
        break missingId;
      }

      id = R.id.expiring_point_of_this_year_title;
      TextView expiringPointOfThisYearTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiringPointOfThisYearTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.point_detail_bottom_buttons;
      FormView pointDetailBottomButtons = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (pointDetailBottomButtons == null) {
        break missingId;
      }

      id = R.id.point_layout;
      LinearLayout pointLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pointLayout == null) {
        break missingId;
      }

      id = R.id.point_name;
      TextView pointName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, matching the constructor's
      // @NonNull parameters.
      return new PointBinding((ConstraintLayout) rootView, appBarLayout, collapsingToolbarLayout,
          currentPoint, currentPointUnit, binding_emptyView, expiringPointContainer,
          expiringPointOfNextYear, expiringPointOfNextYearTitle, expiringPointOfThisYear,
          expiringPointOfThisYearTitle, guideline, navBar, pointDetailBottomButtons, pointLayout,
          pointName, recyclerView, swipeRefreshLayout, toolbar);
    }
    // getResourceName yields package:type/entry text. Example: if app_bar_layout is absent, the
    // first check breaks out and the message ends in id/app_bar_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
