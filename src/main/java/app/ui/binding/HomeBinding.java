/*
 * Gives typed access to the home screen: ad, button and member-info form views, a login area, a
 * news section with category tabs, a list and an empty state, and the bottom tab bar. inflate
 * builds the tree from the home layout and passes its root to bind. bind looks up each child in a
 * fixed order, binds the bottom tab bar and the empty state through their own bindings, and throws
 * a NullPointerException naming the first absent id. The root ConstraintLayout is stored twice, as
 * the getRoot value and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.wmaformview.FormView;

import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class HomeBinding {
  private final ConstraintLayout rootView;

  public final FormView adFormView;

  /**
   * The root itself, not a child; getRoot returns the same object.
   */
  public final ConstraintLayout contentLayout;

  public final ConstraintLayout bgMemberInfoLayout;

  public final ConstraintLayout bgNewsLayout;

  /**
   * Nested binding over the bottom_tab_bar child, resolved by BottomTabBarBinding.bind.
   */
  public final BottomTabBarBinding bottomTabBar;

  public final FormView homeButtonFormView;

  public final TextView loginText;

  public final RelativeLayout loginView;

  public final FormView memberInfoFormView;

  public final View navBar;

  public final ConstraintLayout navLayout;

  public final TabLayout newsCategoryTab;

  /**
   * Nested binding over the news_empty_view child, built by EmptyStateBinding.bind.
   */
  public final EmptyStateBinding newsEmptyView;

  public final TextView newsTitle;

  public final RecyclerView recyclerView;

  private HomeBinding(ConstraintLayout rootView, FormView adFormView,
      ConstraintLayout contentLayout, ConstraintLayout bgMemberInfoLayout,
      ConstraintLayout bgNewsLayout, BottomTabBarBinding bottomTabBar,
      FormView homeButtonFormView, TextView loginText,
      RelativeLayout loginView, FormView memberInfoFormView,
      View navBar, ConstraintLayout navLayout,
      TabLayout newsCategoryTab, EmptyStateBinding newsEmptyView,
      TextView newsTitle, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adFormView = adFormView;
    this.contentLayout = contentLayout;
    this.bgMemberInfoLayout = bgMemberInfoLayout;
    this.bgNewsLayout = bgNewsLayout;
    this.bottomTabBar = bottomTabBar;
    this.homeButtonFormView = homeButtonFormView;
    this.loginText = loginText;
    this.loginView = loginView;
    this.memberInfoFormView = memberInfoFormView;
    this.navBar = navBar;
    this.navLayout = navLayout;
    this.newsCategoryTab = newsCategoryTab;
    this.newsEmptyView = newsEmptyView;
    this.newsTitle = newsTitle;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and gets no layout params derived from a
   * parent.
   */
  public static HomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since it receives addView directly.
   */
  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the home root itself, which bind
    // needs; passing parent still lets the root's layout params be derived from it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_form_view;
      FormView adFormView = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (adFormView == null) {
        break missingId;
      }

      // Cast rather than looked up, so this step never breaks out. It sits after ad_form_view, so
      // a missing ad form is reported before a root of the wrong type can raise
      // ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.bg_member_info_layout;
      ConstraintLayout bgMemberInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bgMemberInfoLayout == null) {
        break missingId;
      }

      id = R.id.bg_news_layout;
      ConstraintLayout bgNewsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bgNewsLayout == null) {
        break missingId;
      }

      id = R.id.bottom_tab_bar;
      View bottomTabBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBar == null) {
        break missingId;
      }
      // Any view missing inside the tab bar fails in BottomTabBarBinding.bind, before
      // home_button_form_view and the later ids are checked.
      BottomTabBarBinding binding_bottomTabBar = BottomTabBarBinding.bind(bottomTabBar);

      id = R.id.home_button_form_view;
      FormView homeButtonFormView = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (homeButtonFormView == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.login_view;
      RelativeLayout loginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.member_info_form_view;
      FormView memberInfoFormView = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (memberInfoFormView == null) {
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

      id = R.id.news_category_tab;
      TabLayout newsCategoryTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (newsCategoryTab == null) {
        break missingId;
      }

      id = R.id.news_empty_view;
      // Found as a plain View with no cast. Typed access comes from the EmptyStateBinding built
      // next, which may throw for views missing inside it.
      View newsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (newsEmptyView == null) {
        break missingId;
      }
      EmptyStateBinding binding_newsEmptyView = EmptyStateBinding.bind(newsEmptyView);

      id = R.id.news_title;
      TextView newsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // contentLayout fills both the root slot and its own field.
      return new HomeBinding(contentLayout, adFormView, contentLayout,
          bgMemberInfoLayout, bgNewsLayout, binding_bottomTabBar, homeButtonFormView, loginText,
          loginView, memberInfoFormView, navBar, navLayout, newsCategoryTab, binding_newsEmptyView,
          newsTitle, recyclerView);
    }
    // Example: if login_view and recycler_view are both absent, login_view comes earlier in the
    // order, so it is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
