/*
 * Builds the home screen: a member-info strip for points and coupons, or a login prompt in its
 * place, then an ad banner, a set of function buttons and a tabbed news list, plus a navigation
 * bar and an optional side drawer. onCreate builds the views before observeViewModel subscribes to
 * HomeViewModel, because each LiveData callback writes into those views. Selecting a category tab
 * asks the view model for that category's news, which returns through the news LiveData. Each
 * onResume refreshes login-dependent data and opens any scheme URL taken from the launching
 * intent.
 */
package com.ixvovo.beyondplaza.view;

import app.ui.binding.HomeBinding;

import collection.CollectionUtils;

import appconfig.AppConfig;

import app.home.SideMenu2;

import app.adapter.DividerField;

import app.form.FormAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.beyondplaza.helper.BottomTabBarHelper;
import com.ixvovo.beyondplaza.helper.ECSSOHelper;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.helper.SubscriptionReflectHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.NavigationBar;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;
import com.ixvovo.mmrmhome.buttonid.HomeNavigationButtonManager;
import com.ixvovo.mmrmnetwork.model.IdTitleBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.mmrmsignatures.GetSignatures;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;

import stream.IntRange;
import stream.ListStream;

import textstyle.TextStyler;

import tw.com.beyondplaza.vip.R;

import app.util.AppUtils;
import app.util.PageLoadListener;

import app.member.HomeViewModel;

public class HomeActivity extends BaseActivity {

  private HomeBinding binding;
  private CmsSearchListAdapter newsAdapter;
  private HomeViewModel viewModel;
  private SideMenu2 drawerHelper;
  private HomeNavigationButtonManager navigationButtonManager;
  /**
   * setupMemberInfo builds these two views, and the point, ticket-count and login observers later
   * write into them, so they must exist before observeViewModel runs.
   */
  private InformationButton pointInfoView;
  private InformationButton couponInfoView;
  /**
   * setupBanner creates this view and updateBanner fills it; onCreate calls setupBanner before
   * observeViewModel, so the banner exists when the CMS list arrives.
   */
  private HomeAdView bannerView;
  /**
   * One shared decoration is built by setupDivider, and updateNews adds it again on each non-null
   * news emission.
   */
  private DividerItemDecoration dividerDecoration;
  /**
   * Holds the scheme URL from the launching intent until onResume opens it, after which it is
   * reset to the empty string so the scheme opens only once.
   */
  private String schemeUrl;

  private void setPointText(String point) {
    // Puts the localized point unit after the value with one space between them; for example,
    // "120" becomes "120 " followed by the unit string.
    pointInfoView.setBottomText(String.format("%s %s", point, getString(R.string.g_info_pointunit)));
  }

  private void setCouponText(String coupon) {
    couponInfoView.setBottomText(String.format("%s %s", coupon, getString(R.string.g_info_couponunit)));
  }

  /**
   * 設置 LinearLayout 水平方向的權重
   */
  private void setLayoutWeight(View view, float weight) {
    // The cast needs the view to carry LinearLayout params already; a width of 0 plus a weight
    // lets the horizontal parent share out the row's width by weight.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
    lp.width = 0;
    lp.weight = weight;
  }

  private void setupDivider() {
    dividerDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
    // The drawable is transparent and sized by the common 10-dp padding, so news rows are spaced
    // apart without a visible line.
    final Drawable drawable = Utility.generateDividerDrawable(Color.TRANSPARENT,
        getResources().getDimensionPixelSize(R.dimen.common_padding_10),
        ContextCompat.getColor(mContext, R.color.common_transparent));
    dividerDecoration.setDrawable(drawable);
  }

  private TabLayout.Tab createNewsTab(int id, String title) {
    View customView = LayoutInflater.from(this).inflate(R.layout.view_home_new_tab, null);
    TextView tabName = customView.findViewById(R.id.tab);
    tabName.setId(id);
    tabName.setText(title);

    // The title goes into the tab's tag, and the category id is set as the view id both here and
    // on the inflated TextView; onTabSelected reads that id back to choose the category.
    TabLayout.Tab tab = binding.newsCategoryTab.newTab()
        .setCustomView(customView)
        .setTag(title);
    // Material 1.4.0 has no Tab.setId/getId; the id is kept on the tab's view, as 1.5.0 does.
    tab.view.setId(id);
    return tab;
  }

  private DividerField createSeparator() {
    final int verticalSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_size_20);
    // Width 0 and weight 0.01, against weight 1 on each info button, give the separator about
    // 0.01/2.01 of the row's width; the 20-dp margins above and below make it shorter than the
    // row.
    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
        ViewGroup.LayoutParams.MATCH_PARENT, 0.01f);
    lp.setMargins(0, verticalSpacing, 0, verticalSpacing);
    final DividerField separator = new DividerField(mContext)
        .setBackgroundColor2(ContextCompat.getColor(mContext, R.color.common_list_separate_line));
    separator.getView().setLayoutParams(lp);

    return separator;
  }

  private void openPendingScheme() {
    // Nothing happens when no scheme was supplied or it has already been opened; a progress dialog
    // covers the helper's load.
    if (!TextUtils.isEmpty(schemeUrl)) {
      SchemeHelper.openScheme(mContext, schemeUrl, new SchemeHelper.SchemeLoadListener() {
        @Override
        public void onStartLoad() {
          showProgressDialog();
        }

        @Override
        public void onFinishLoad() {
          dismissProgressDialog();
        }
      });
      // The URL is cleared after opening, so later onResume calls do not open the same scheme
      // again.
      schemeUrl = "";
    }
  }

  private void readSchemeFromIntent() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      // Only onCreate calls this, so only the intent that created the activity can supply a
      // scheme.
      schemeUrl = getIntent().getExtras().getString("home_scheme_url");
    }
  }

  private void setupBanner() {
    // Ad clicks go to onBannerClick; the ads themselves arrive later from the CMS list observer in
    // updateBanner.
    bannerView = new HomeAdView(mContext)
        .setOnAdClickListener(this::onBannerClick);

    final FormAdapter adBannerAdapter = new FormAdapter();
    adBannerAdapter.addField(bannerView);
    binding.adFormView.setAdapter(adBannerAdapter);
  }

  private void setupFunctionButtons() {
    // Buttons are passed to HomeButtonView2 in the order they are added to itemList.
    final List<HomeButtonView> itemList = new ArrayList<>();
    final HomeButtonView foodView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_food_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_food))
        .setOnRootClickListener(this::onFoodClick);
    final HomeButtonView couponView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_coupon_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_redeemgoods))
        .setOnRootClickListener(this::onCouponClick);
    final HomeButtonView shopView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_shop_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_shop))
        .setOnRootClickListener(this::onShopClick);
    final HomeButtonView magazineView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_emagazine_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_magazine))
        .setOnRootClickListener(this::onMagazineClick);
    final HomeButtonView edmView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_edm_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_edm))
        .setOnRootClickListener(this::onEdmClick);
    final HomeButtonView pointActivityView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_pointactivity_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_redeempoint))
        .setOnRootClickListener(this::onPointActivityClick);
    final HomeButtonView subscriptionView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_subscribe_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_subscription))
        .setOnRootClickListener(this::onSubscriptionClick);
    final HomeButtonView missionView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_mission_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_mission))
        .setOnRootClickListener(this::onMissionClick);
    final HomeButtonView theaterView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_movie_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_theater))
        .setOnRootClickListener(this::onTheaterClick);
    final HomeButtonView websiteView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_web_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_officialwebsite))
        .setOnRootClickListener(this::onWebsiteClick);
    final HomeButtonView beyondSelectionView = new HomeButtonView(mContext)
        .setTopImageResource(R.mipmap.btn_home_function_webshop_n)
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
        .setBottomText(getString(R.string.home_b_beyondselection))
        .setOnRootClickListener(this::onEcClick);

    // The ten configured buttons are added in this order, followed by two blank HomeButtonViews,
    // so twelve views go to HomeButtonView2.
    itemList.add(foodView);
    itemList.add(couponView);
    itemList.add(shopView);
    itemList.add(magazineView);
    itemList.add(edmView);
    itemList.add(subscriptionView);
    itemList.add(missionView);
    itemList.add(theaterView);
    itemList.add(websiteView);
    itemList.add(beyondSelectionView);
    itemList.add(new HomeButtonView(mContext));
    itemList.add(new HomeButtonView(mContext));

    final HomeButtonView2 homeButtonView2 = new HomeButtonView2(mContext);
    // build() is called only after addButtons has been given the whole list; the result is shown
    // through a single-field FormAdapter.
    homeButtonView2.addButtons(itemList).build();
    final FormAdapter formAdapter = new FormAdapter();
    formAdapter.addField(homeButtonView2);
    binding.homeButtonFormView.setAdapter(formAdapter);
  }

  private void setupMemberInfo() {
    pointInfoView = new InformationButton(mContext)
        .setTopText(getString(R.string.g_info_point))
        .setTopTextSize(R.dimen.xs)
        .setTopTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_main))
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_second));
    // Tapping points navigates straight to the my-point route; tapping coupons, set below, goes
    // through LoginChecker to the my-coupon route.
    pointInfoView.setRootClickListener(this::onPointClick);
    final InformationButton ticketInfoView = new InformationButton(mContext)
        .setTopText(getString(R.string.g_info_voucher))
        .setTopTextSize(R.dimen.xs)
        .setTopTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_main))
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_second));
    couponInfoView = new InformationButton(mContext)
        .setTopText(getString(R.string.g_info_coupon))
        .setTopTextSize(R.dimen.xs)
        .setTopTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_main))
        .setBottomTextSize(R.dimen.xs)
        .setBottomTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_second));
    couponInfoView.setRootClickListener(this::onMyCouponClick);
    // The strip holds points, then the separator, then coupons, in the order they are added.
    final FormAdapter memberInfoAdapter = new FormAdapter();
    memberInfoAdapter.addField(pointInfoView);
    memberInfoAdapter.addField(createSeparator());
    memberInfoAdapter.addField(couponInfoView);

    binding.memberInfoFormView.setAdapter(memberInfoAdapter);
    // Weights are set after setAdapter, and both buttons get weight 1, so they split the row
    // equally around the thin separator.
    setLayoutWeight(pointInfoView.getView(), 1f);
    setLayoutWeight(couponInfoView.getView(), 1f);
  }

  private void setupViews() {
    // The navigation layout is padded for the status bar before its background colour is set.
    AppUtils.applyStatusBarPadding(this, binding.navLayout);
    binding.navLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.home_navigation_bar_background));
    binding.navBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.home_navigation_bar_background));
    binding.bgNewsLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.member_info_background));
    binding.loginText.setText(R.string.g_info_login);
    binding.loginText.setTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray));
    binding.loginView.setOnClickListener(this::onLoginClick);
    binding.adFormView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_white));
    binding.homeButtonFormView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_white));
    binding.contentLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_white));

    binding.newsTitle.setText(getString(R.string.home_news));
    binding.newsTitle.setTextColor(ContextCompat.getColor(mContext, R.color.fixed_black));
    TextStyler.styleTabLayout(binding.newsCategoryTab);
    setupMemberInfo();
    setupFunctionButtons();
    // Selecting a tab sends the id stored on tab.view to the view model; TabLayout selects the
    // first tab added to an empty layout, so each rebuild in updateNewsTabs loads the first
    // category's news.
    binding.newsCategoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
          viewModel.loadNewsItem(tab.view.getId());
        }
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        // NO-OP
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        // NO-OP
      }
    });
    // The divider is built here, before any news arrives, because updateNews adds this same
    // instance on each emission.
    setupDivider();
    newsAdapter = new CmsSearchListAdapter(mContext);
    newsAdapter.setOnItemClickListener(this::onNewsBannerClick);
    binding.recyclerView.setAdapter(newsAdapter);
  }

  private void observeViewModel() {
    // The observers write into views that setupViews and setupBanner have already built, which is
    // why onCreate calls this after them.
    viewModel = getViewModelProvider().get(HomeViewModel.class);
    observeDefaultLiveData(viewModel);
    viewModel.getViewStatus().observe(this, this::handleViewState);
    viewModel.getNavigationBar().observe(this, this::setupNavigationBar);
    // updateDrawer reads navigationButtonManager, which setupNavigationBar creates, so the
    // navigation bar value must arrive before the main buttons.
    viewModel.getMainButtons().observe(this, this::updateDrawer);
    viewModel.getLoginEvent().observe(this, this::onMemberCardEvent);
    viewModel.getCmsSearchList().observe(this, this::updateBanner);
    viewModel.getLoggedIn().observe(this, this::updatePointVisibility);
    viewModel.getIdTitleList().observe(this, this::updateNewsTabs);
    viewModel.getNewsList().observe(this, this::updateNews);
    viewModel.getLinkBlockEvent().observe(this, this::onLinkBlockEvent);
    viewModel.getCurrentPoint().observe(this, this::setPointText);
    viewModel.getTicketCount().observe(this, this::setCouponText);
  }

  private void onBannerClick(CMSSearchListItemBean item) {
    // The link block opens with the home ad style from AppConfig, and a progress dialog covers its
    // load.
    LinkBlockHelper.linkBlock(mContext, item.getLink_block(), AppConfig.getInstance().getConfig()
                                                                               .getHomeADStyle(),
        new LinkBlockHelper.LinkBlockLoadListener() {
          @Override
          public void onStartLoad() {
            showProgressDialog();
          }

          @Override
          public void onFinishLoad() {
            dismissProgressDialog();
          }
        });
  }

  private void onSubscriptionClick(View view) {
    SubscriptionReflectHelper.getInstance().openSubscriptionPage(mContext);
  }

  private void onMissionClick(View view) {
    MissionHelper.getInstance().openMissionList(mContext);
  }

  private void onTheaterClick(View view) {
    // The food, magazine, theater and website buttons all use openWebPage; each passes a different
    // key string along with the button's label.
    viewModel.openWebPage("theater_url", getString(R.string.home_b_theater));
  }

  private void onWebsiteClick(View view) {
    viewModel.openWebPage("web_url", getString(R.string.home_b_officialwebsite));
  }

  private void onEcClick(View view) {
    // Passes this activity, the button label and the ec_url string to ECSSOHelper, together with
    // the value that GetSignatures.getEcKey returns for "release".
    ECSSOHelper.onClick(this,
        getString(R.string.home_b_beyondselection),
        getString(R.string.ec_url),
        GetSignatures.getEcKey(mContext, "release"));
  }

  private void onFoodClick(View view) {
    viewModel.openWebPage("restaurant_url", getString(R.string.home_b_food));
  }

  private void onCouponClick(View view) {
    //導覽到優惠券活動
    RouterBuilder.getInstance()
        .build(getString(R.string.router_couponactivity_couponactivity))
        .navigate();
  }

  /**
   * The coupon-activity, EDM and point-activity buttons navigate directly, but shop and my-coupon
   * pass their route through LoginChecker instead.
   */
  private void onShopClick(View view) {
    //登入電子商城
    LoginChecker.loginCheck(mContext, getString(R.string.router_shop_service));
  }

  private void onMagazineClick(View view) {
    viewModel.openWebPage("dm_url", getString(R.string.home_b_magazine));
  }

  private void onEdmClick(View view) {
    //導覽到EDM
    RouterBuilder.getInstance()
        .build(getString(R.string.router_edm_edmlist))
        .navigate();
  }

  private void onPointActivityClick(View view) {
    //導向點數活動頁
    RouterBuilder.getInstance()
        .build(getString(R.string.router_pointactivity_pointactivity))
        .navigate();
  }

  private void onPointClick(View view) {
    //導向我的點數
    RouterBuilder.getInstance()
        .build(getString(R.string.router_point_mypoint))
        .navigate(mContext);
  }

  private void onMyCouponClick(View view) {
    LoginChecker.loginCheck(mContext, getString(R.string.router_mycoupon_mycoupon));
  }

  private void onLoginClick(View view) {
    viewModel.requestLogin();
  }

  private void onNewsBannerClick(CMSSearchListItemBean item) {
    viewModel.openLinkBlock(item);
  }

  private void setupNavigationBar(NavigationBar navigationBar) {
    // The manager is rebuilt on every navigation bar emission; its drawer callback opens or closes
    // drawerHelper, which only updateDrawer creates.
    navigationButtonManager = new HomeNavigationButtonManager(mContext, navigationBar,
        new HomeButtonIdManager.NavBarItemClickListener() {
          @Override
          public void onDrawerClick() {
            if (!drawerHelper.isDrawerOpen()) {
              drawerHelper.openDrawer();
            } else {
              drawerHelper.closeDrawer();
            }
          }

          @Override
          public void onMemberCardClick() {
            // The member-card entries on the navigation bar and in the drawer both ask the view
            // model to check login; the answer comes back through getLoginEvent to
            // onMemberCardEvent.
            viewModel.checkLoginAndNotify();
          }
        });
  }

  private void onDrawerButtonClick(ButtonBean button) {
    // The drawer closes before the item's action runs; the config-feature, FAQ and point-detail
    // callbacks do nothing on this screen.
    drawerHelper.closeDrawer();
    HomeButtonIdManager.homeDrawerItemClick(mContext, button,
        new HomeButtonIdManager.DrawerItemClickListener() {
          @Override
          public void onConfigFeatureClick(int featureId) {
            // NO-OP
          }

          @Override
          public void onFAQClick() {
            // NO-OP
          }

          @Override
          public void onMemberCardClick() {
            viewModel.checkLoginAndNotify();
          }

          @Override
          public void onPointDetailClick() {
            // NO-OP
          }
        }, new PageLoadListener() {
          @Override
          public void onStart() {
            showProgressDialog();
          }

          @Override
          public void onFinish() {
            dismissProgressDialog();
          }
        });
  }

  private void updateDrawer(List<ButtonBean> buttonBeans) {
    // A new SideMenu2 is made only when the manager says a drawer is needed; otherwise
    // drawerHelper keeps its previous value, which is null if no drawer was ever made.
    if (navigationButtonManager.isHomeDrawerNeed()) {
      drawerHelper = new SideMenu2((Activity) mContext, buttonBeans);
      drawerHelper.setOnMenuItemClickListener(this::onDrawerButtonClick);
      drawerHelper.wrapContent();
    }
  }

  private void onMemberCardEvent(SingleEvent event) {
    Boolean shouldOpenCard = (Boolean) event.getContentIfNotHandled();
    // The event content is cast to Boolean, and only a non-null true opens the member card.
    if (shouldOpenCard != null && shouldOpenCard) {
      MemberReflectHelper.getInstance().showMemberCard(mContext);
    }
  }

  private void updateBanner(List<CMSSearchListItemBean> items) {
    // Each emission adds the items to the banner, rebuilds it and starts auto-scrolling again.
    bannerView.addAds(items).build();
    bannerView.startAutoScroll();
  }

  private void updatePointVisibility(Boolean isLogin) {
    // When logged out, the member strip is hidden and the login prompt shown; when logged in, the
    // reverse happens, and both values are blanked until the point and ticket-count observers fill
    // them.
    if (!isLogin) {
      binding.memberInfoFormView.setVisibility(View.GONE);
      binding.loginView.setVisibility(View.VISIBLE);
    } else {
      binding.memberInfoFormView.setVisibility(View.VISIBLE);
      binding.loginView.setVisibility(View.GONE);

      pointInfoView.setBottomText("");
      couponInfoView.setBottomText("");
    }
  }

  private void addNewsTab(int index, IdTitleBean item) {
    // The index from forEachIndexed is not used; tabs appear in list order.
    binding.newsCategoryTab.addTab(createNewsTab(item.getId(), item.getTitle()));
  }

  private void updateNewsTabs(List<IdTitleBean> items) {
    // All tabs are removed first, so tabs do not pile up across emissions.
    binding.newsCategoryTab.removeAllTabs();
    ListStream.of(items)
        .forEachIndexed(this::addNewsTab);
  }

  // removes the item decoration at the given index
  private void scrollToNewsItem(int index) {
    binding.recyclerView.removeItemDecoration(binding.recyclerView.getItemDecorationAt(index));
  }

  private void updateNews(List<CMSSearchListItemBean> cmsSearchListItemBeans) {
    newsAdapter.clear();
    // A null list only clears the adapter; the layout manager, dividers and empty view stay as
    // they were.
    if (cmsSearchListItemBeans != null) {
      // Each non-null emission sets a new vertical LinearLayoutManager.
      binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
          RecyclerView.VERTICAL, false));
      IntRange.range(0, binding.recyclerView.getItemDecorationCount())
          .forEach(this::scrollToNewsItem); // clear previous dividers
      binding.recyclerView.addItemDecoration(dividerDecoration);

      // A non-empty list fills the adapter and hides the empty view; an empty list shows the empty
      // view with its news-empty icon and text.
      if (!CollectionUtils.isEmpty(cmsSearchListItemBeans)) {
        newsAdapter.addAll(cmsSearchListItemBeans);
        binding.newsEmptyView.getRoot().setVisibility(View.GONE);
      } else {
        binding.newsEmptyView.getRoot().setVisibility(View.VISIBLE);
        binding.newsEmptyView.emptyIcon.setImageResource(R.mipmap.img_news_empty_n_n);
        binding.newsEmptyView.emptyText.setText(R.string.home_news_empty);
      }
    }
  }

  private void onLinkBlockEvent(SingleEvent singleEvent) {
    LinkBlockBean linkBlockBean = (LinkBlockBean) singleEvent.getContentIfNotHandled();
    // Only a non-null link block is opened, with a progress dialog covering its load.
    if (linkBlockBean != null) {
      LinkBlockHelper.linkBlock(mContext, linkBlockBean, new LinkBlockHelper.LinkBlockLoadListener() {
        @Override
        public void onStartLoad() {
          showProgressDialog();
        }

        @Override
        public void onFinishLoad() {
          dismissProgressDialog();
        }
      });
    }
  }

  @Override
  protected int getContentView() {
    // Returns 0; the screen's content comes from getContentViewWithViewBinding instead.
    return 0;
  }

  @Override
  protected View getContentViewWithViewBinding() {
    // binding is assigned here, and the later steps in onCreate use it after super.onCreate
    // returns.
    binding = HomeBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  public void onBackPressed() {

    // Back first closes an open drawer; the screen is left only when there is no drawer or the
    // drawer is already closed.
    if (drawerHelper != null && drawerHelper.isDrawerOpen()) {
      drawerHelper.closeDrawer();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The scheme is read here for onResume to open, and the views and banner are built before the
    // observers attach.
    readSchemeFromIntent();
    setupViews();
    setupBanner();
    observeViewModel();
    // The debug info dialog is shown only when BuildConfigManager reports a debug build.
    if (BuildConfigManager.isDebug()) {
      showDebugInfoDialog();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Every start marks bottom tab index 1 as selected, passing false as the last argument.
    BottomTabBarHelper.selectTabBarButton(HomeActivity.this, 1, false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    setGACurrentScreen("screen_home");
    // Every resume checks the login state again, refreshes the logged-in data, and then opens any
    // scheme left by readSchemeFromIntent.
    viewModel.refreshLoginState();
    viewModel.refreshIfLoggedIn();
    openPendingScheme();
  }
}
