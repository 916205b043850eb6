/*
 * Holds typed references to the views of the activity_parking_fee layout so callers can reach them
 * without doing their own id lookups. Both inflate methods build the view tree and pass its root
 * to bind. bind looks up each required id in a fixed order and calls the private constructor only
 * when every one is found; the first absent id stops the search and is reported in an exception.
 * carEmpty and unbindQuery are nested bindings built from included sub-layouts, not plain views.
 * All fields are final and set once, so an instance always refers to the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.wmaformview.FormView;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

/**
 * Binding for ParkingFee
 */
public final class ParkingFeeBinding {
  /**
   * Root of the bound tree, private and reached only through getRoot. bind casts whatever view it
   * receives to ConstraintLayout, so a root of any other class fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final ConstraintLayout btnExplainLayout;

  @NonNull
  public final ConstraintLayout btnUpdateLayout;

  /**
   * Nested binding that EmptyBindBinding.bind creates from the view under car_empty, so that
   * layout's children are reached through this object rather than through a View.
   */
  @NonNull
  public final EmptyBindBinding carEmpty;

  @NonNull
  public final ConstraintLayout carEmptyLayout;

  @NonNull
  public final TabLayout categoryTab;

  @NonNull
  public final ImageView explainIndicatorRight;

  @NonNull
  public final FormView formViewDiscount;

  @NonNull
  public final FormView formViewInfo;

  @NonNull
  public final ConstraintLayout headerDiscountLayout;

  @NonNull
  public final ConstraintLayout headerInfoLayout;

  @NonNull
  public final TextView imgCalculate;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * Typed only as View because bind stores this lookup result without a cast, so any view class
   * may sit under nav_bar.
   */
  @NonNull
  public final View navBar;

  @NonNull
  public final ConstraintLayout navLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Nested binding that QueryFormBinding.bind creates from the view found under unbind_query.
   */
  @NonNull
  public final QueryFormBinding unbindQuery;

  @NonNull
  public final ConstraintLayout unbindQueryLayout;

  @NonNull
  public final ImageView updateIndicatorRight;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ParkingFeeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClear,
      @NonNull ConstraintLayout btnExplainLayout, @NonNull ConstraintLayout btnUpdateLayout,
      @NonNull EmptyBindBinding carEmpty, @NonNull ConstraintLayout carEmptyLayout,
      @NonNull TabLayout categoryTab, @NonNull ImageView explainIndicatorRight,
      @NonNull FormView formViewDiscount, @NonNull FormView formViewInfo,
      @NonNull ConstraintLayout headerDiscountLayout, @NonNull ConstraintLayout headerInfoLayout,
      @NonNull TextView imgCalculate, @NonNull ConstraintLayout infoLayout, @NonNull View navBar,
      @NonNull ConstraintLayout navLayout, @NonNull ScrollView scrollView,
      @NonNull QueryFormBinding unbindQuery, @NonNull ConstraintLayout unbindQueryLayout,
      @NonNull ImageView updateIndicatorRight) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnExplainLayout = btnExplainLayout;
    this.btnUpdateLayout = btnUpdateLayout;
    this.carEmpty = carEmpty;
    this.carEmptyLayout = carEmptyLayout;
    this.categoryTab = categoryTab;
    this.explainIndicatorRight = explainIndicatorRight;
    this.formViewDiscount = formViewDiscount;
    this.formViewInfo = formViewInfo;
    this.headerDiscountLayout = headerDiscountLayout;
    this.headerInfoLayout = headerInfoLayout;
    this.imgCalculate = imgCalculate;
    this.infoLayout = infoLayout;
    this.navBar = navBar;
    this.navLayout = navLayout;
    this.scrollView = scrollView;
    this.unbindQuery = unbindQuery;
    this.unbindQueryLayout = unbindQueryLayout;
    this.updateIndicatorRight = updateIndicatorRight;
  }

  /**
   * Returns the view that bind received, whose descendants are the views held in the fields; this
   * root is what gets placed on screen.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ParkingFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * root by hand when attachToParent is true. parent must be non-null in that case, or addView is
   * called on null. Example: inflate(inflater, container, false) sizes the root for container but
   * leaves it detached.
   */
  @NonNull
  public static ParkingFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parking_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required id beneath rootView in the order below and returns a binding only if
   * every lookup succeeds. A null result breaks out of the labeled block, skipping the
   * constructor, while id still names the view that failed. A view of the wrong class fails at its
   * cast with ClassCastException instead.
   */
  @NonNull
  public static ParkingFeeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // The return at the end of this block is its only normal exit, so reaching the code after it
    // always means some break fired.
    missingId: {
      id = R.id.btn_clear;
      TextView btnClear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_explain_layout;
      ConstraintLayout btnExplainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnExplainLayout == null) {
        break missingId;
      }

      id = R.id.btn_update_layout;
      ConstraintLayout btnUpdateLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateLayout == null) {
        break missingId;
      }

      id = R.id.car_empty;
      View carEmpty = ViewBindings.findChildViewById(rootView, id);
      if (carEmpty == null) {
        break missingId;
      }
      // Binding the included layout here checks its own required children before the remaining ids
      // of this layout are looked up; a failure inside EmptyBindBinding.bind comes out of this
      // call.
      EmptyBindBinding binding_carEmpty = EmptyBindBinding.bind(carEmpty);

      id = R.id.car_empty_layout;
      ConstraintLayout carEmptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (carEmptyLayout == null) {
        break missingId;
      }

      id = R.id.category_tab;
      TabLayout categoryTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryTab == null) {
        break missingId;
      }

      id = R.id.explain_indicator_right;
      ImageView explainIndicatorRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (explainIndicatorRight == null) {
        break missingId;
      }

      id = R.id.form_view_discount;
      FormView formViewDiscount = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (formViewDiscount == null) {
        break missingId;
      }

      id = R.id.form_view_info;
      FormView formViewInfo = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (formViewInfo == null) {
        break missingId;
      }

      id = R.id.header_discount_layout;
      ConstraintLayout headerDiscountLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerDiscountLayout == null) {
        break missingId;
      }

      id = R.id.header_info_layout;
      ConstraintLayout headerInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerInfoLayout == null) {
        break missingId;
      }

      id = R.id.img_calculate;
      TextView imgCalculate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgCalculate == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      ConstraintLayout navLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.unbind_query;
      View unbindQuery = ViewBindings.findChildViewById(rootView, id);
      if (unbindQuery == null) {
        break missingId;
      }
      // As with carEmpty, the included layout is bound at once, so its own checks run before the
      // remaining lookups.
      QueryFormBinding binding_unbindQuery = QueryFormBinding.bind(unbindQuery);

      id = R.id.unbind_query_layout;
      ConstraintLayout unbindQueryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (unbindQueryLayout == null) {
        break missingId;
      }

      id = R.id.update_indicator_right;
      ImageView updateIndicatorRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (updateIndicatorRight == null) {
        break missingId;
      }

      // Every local is non-null at this point, which the constructor's @NonNull parameters rely
      // on.
      return new ParkingFeeBinding((ConstraintLayout) rootView, btnClear, btnExplainLayout,
          btnUpdateLayout, binding_carEmpty, carEmptyLayout, categoryTab, explainIndicatorRight,
          formViewDiscount, formViewInfo, headerDiscountLayout, headerInfoLayout, imgCalculate,
          infoLayout, navBar, navLayout, scrollView, binding_unbindQuery, unbindQueryLayout,
          updateIndicatorRight);
    }
    // Converts the numeric id into its package:type/entry resource name so the message is
    // readable. Example: if btn_clear is found but btn_explain_layout is absent, the second check
    // breaks out and the message ends in id/btn_explain_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
