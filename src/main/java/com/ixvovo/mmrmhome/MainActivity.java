/*
 * Drives the home screen. It reads preloaded ad lists and a deep link from the launching intent,
 * builds an information bar, a home ad carousel, main buttons and an optional side drawer, then
 * arranges them in the layout style named by local config. Home ad data comes from the intent or
 * from a CMS search started on resume, and pendingRequestTags holds the open searches so the
 * carousel is refreshed only once that list is empty. onPause clears the ad list, so each resume
 * fetches it again. Actions that need a member session go through LoginChecker, and when the user
 * is not logged in the pendingMemberCard and pendingPointDetail flags let the next onResume finish
 * the action after login.
 */
package com.ixvovo.mmrmhome;

import appconfig.AppConfig;

import app.home.HomeAdRatio;
import app.home.SideMenu2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.buttonid.InformationButtonIdManager;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.InformationBar;
import com.ixvovo.mmrmbase.formitem.InformationItem;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.ConfigHandler;
import com.ixvovo.mmrmbase.helper.InformationHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.LocalConfigHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmcms.formitem.HomeAd;
import com.ixvovo.mmrmcms.formitem.ModalAd;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmhome.buttonid.HomeBottomButtonIdEnum;
import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;
import com.ixvovo.mmrmhome.buttonid.HomeNavigationButtonManager;
import com.ixvovo.mmrmhome.formitem.MainButtons;
import com.ixvovo.mmrmhome.helper.HomeModuleEventHelper;
import com.ixvovo.mmrmmember.helper.InformationDataGetter;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;
import app.util.PageLoadListener;

import router.RouterBuilder;
import app.form.FormAdapter;
import stream.ListStream;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
    //Views
    private FormView formView;
    /**
     * Top row of information items, built in initHomeViews and placed in the top adapter only when
     * the configured top list is non-empty; its login cover is switched on or off on each resume.
     */
    private InformationBar informationBar;
    /**
     * Ad carousel that also holds the left information items; its CMS data is cleared on pause and
     * reapplied by refreshHomeContent.
     */
    private HomeAd homeAd;
    /**
     * Built from the configured home buttons, keeping only those that pass isBottomButtonAllowed,
     * then styled by the chosen layout style before it is added to an adapter.
     */
    private MainButtons mainButtons;
    /**
     * Filled by the style methods with an extra FormView, wrapped in a ScrollView for style three;
     * its RelativeLayout params change when the navigation bar is transparent.
     */
    private FrameLayout contentLayout;
    //Helper
    private LocalConfigHelper localConfigHelper;
    /**
     * All three helpers come from the AppConfig singleton in readIntentExtras before the extras
     * are checked, so they are set even when the intent has no extras.
     */
    private InformationHelper informationHelper;
    private ButtonHelper buttonHelper;
    //Adapter
    private FormAdapter topAdapter = new FormAdapter();
    /**
     * The top adapter feeds the FormView made inside a style method, while this bottom adapter is
     * always set on the layout's form_view; style three puts everything in the top adapter and
     * leaves this one empty.
     */
    private FormAdapter bottomAdapter = new FormAdapter();
    //DataList that retrieve from IntentExtras
    private List<CMSSearchListItemBean> cmsListItems = new ArrayList<>();
    /**
     * Read only from the intent and shown once from initHomeViews; unlike cmsListItems these are
     * never fetched again or cleared.
     */
    private List<CMSSearchListItemBean> modalAdItems = new ArrayList<>();

    //Deep Link URL
    private String schemeUrl;

    //Side menu
    private SideMenu2 drawerMenu;
    //Page Navigation
    private HomeNavigationButtonManager navigationButtonManager;

    /**
     * Tags of CMS searches still in flight. As a list it can hold the same tag more than once, and
     * remove drops one occurrence; the callbacks call refreshHomeContent only when it is empty.
     */
    private List<String> pendingRequestTags = new ArrayList<>();

    /**
     * Shared callback for home ad searches: results are appended to cmsListItems and the finished
     * tag is removed so the carousel can be rebuilt. Failures are only logged, and rebuilding is
     * left to onRequestDone.
     */
    private RequestCallback searchCallback = new RequestCallback<CMSSearchListItemResponse>() {
        @Override
        public void onRequestSuccess(CMSSearchListItemResponse cmsSearchListItemResponse) {
            // Appends rather than replaces; onPause empties the list, so results from one resume
            // are not mixed with those of an earlier one.
            cmsListItems.addAll(cmsSearchListItemResponse.getData());
        }

        @Override
        public void onRequestDone(String tag) {
            // Drops the tag handed in by the API observer; the carousel is rebuilt only if no
            // other tagged request remains.
            pendingRequestTags.remove(tag);
            refreshContentIfRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean canRetry, String tag, String message) {
            Timber.e(message);

        }
    };
    /**
     * Set when a member card request had to send the user to log in; the next onResume, if the
     * user is now logged in, retries the member card and then clears the flag.
     */
    private boolean pendingMemberCard;
    /**
     * Works like pendingMemberCard but for the point detail page, and is set by
     * loginForPointDetail.
     */
    private boolean pendingPointDetail;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views and helpers must exist before setupNavigation reads contentLayout
        // and the config helpers, the home views must be built before setupHomeLayout adds them to
        // adapters, and refreshHomeContent can fill the carousel only after both.
        findViews();
        readIntentExtras();
        setupNavigation();
        initHomeViews();
        setupHomeLayout();
        // Fills the carousel at once when the intent supplied home ads; otherwise the list is
        // empty here and onResume starts a fetch.
        refreshHomeContent();
        //debug info dialog
        if (BuildConfigManager.isDebug()) {
            showDebugInfoDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides any progress dialog a flow left open and, for a user who is not logged in, resets
        // the information titles to the placeholder text.
        dismissProgressDialog();
        if (!LoginChecker.isLogin(mContext)) {
            applyTitlePlaceholders();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (homeAd != null) {
            homeAd.clearData();
            homeAd.pauseAutoScroll();
        }
        // Emptying the list makes the next onResume fetch home ads again, so the carousel is
        // reloaded each time the screen returns.
        cmsListItems.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //GA
        setGACurrentScreen(getString(R.string.screen_home));
        if (homeAd != null) {
            homeAd.resumeAutoScroll();
        }
        // On the first resume this is empty only when the intent had no home ads; after a pause it
        // is always empty, so a new search starts.
        if (cmsListItems.isEmpty()) {
            fetchHomeAds();
        }
        if(LoginChecker.isLogin(mContext)){
            // Finishes a member card request that sent the user to log in. The non-login branch
            // does nothing, so an abandoned login does not open the login screen again.
            if (pendingMemberCard){
                LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onStateLogin() {
                        MemberReflectHelper.getInstance().showMemberCard(MainActivity.this.mContext);
                    }

                    @Override
                    public void onStateNonLogin() {

                    }
                });
            }

            if (pendingPointDetail){
                LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onStateLogin() {
                        showPointDetail();
                    }

                    @Override
                    public void onStateNonLogin() {

                    }
                });
            }

            // Logged-in users see the real information values, and fetchInformationTitleSource
            // then loads the titles that depend on the member session.
            informationBar.setLoginCoverVisibility(false);
            homeAd.setLeftInformationBarVisibility(true);
            fetchInformationTitleSource();
        } else {
            // Logged out, the bar shows its login cover, whose click calls requestLogin, and the
            // carousel hides its left information items.
            informationBar.setLoginCoverVisibility(true);
            homeAd.setLeftInformationBarVisibility(false);
        }

        // Runs on every resume but opens the deep link at most once, because openPendingScheme
        // empties schemeUrl after use.
        openPendingScheme();
        // Both flags are cleared here whatever happened above, so a pending action is retried on
        // one resume only.
        pendingMemberCard = false;
        pendingPointDetail = false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; drawerMenu is null when the navigation buttons need no
        // drawer, which this check allows for.
        if (drawerMenu != null && drawerMenu.isDrawerOpen()) {
            drawerMenu.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the deep link from the launching intent, with a progress dialog while it loads; a null
     * or empty schemeUrl does nothing.
     */
    private void openPendingScheme(){
        if (!TextUtils.isEmpty(schemeUrl)){
            SchemeHelper.openScheme(mContext, schemeUrl, new SchemeHelper.SchemeLoadListener() {
                @Override
                public void onFinishLoad() {
                    dismissProgressDialog();
                }

                @Override
                public void onStartLoad() {
                    showProgressDialog();
                }
            });
            // Cleared so later resumes do not open the same link again.
            schemeUrl = "";
        }
    }

    /**
     * 設定首頁Layout
     */
    private void setupHomeLayout() {
        // The information bar is added first, so it sits above the ad carousel that the style
        // methods add after it.
        if (!informationHelper.getHome().getTop().isEmpty()) {
            topAdapter.addItem(informationBar);
        }
        // The custom style hands all four views to setupCustomLayout for a subclass to place; any
        // value other than custom, 1, 2 or 3 adds nothing beyond the information bar.
        String style = AppConfig.getInstance().getLocalConfigHelper().getHomeStyle();
        switch (style) {
            case "custom":
                setupCustomLayout(informationBar, homeAd, mainButtons, contentLayout);
                break;
            case "1":
                setupLayoutStyleOne();
                break;
            case "2":
                setupLayoutStyleTwo();
                break;
            case "3":
                setupLayoutStyleThree();
                break;
            default:
                //do nothing
                break;
        }
        // Set after the style methods so the bottom adapter already holds its items; for style
        // three it is empty.
        formView.setAdapter(bottomAdapter);
    }

    /**
     * Hook for subclasses to arrange their own home layout.
     */
    protected void setupCustomLayout(InformationBar informationBar, HomeAd homeAd, MainButtons mainButtons, FrameLayout contentLayout) {
    }

    /**
     * Style one puts the carousel, with its description shown and the home image ratio, in a new
     * FormView inside contentLayout, and puts single-row main buttons in the bottom adapter.
     */
    private void setupLayoutStyleOne() {
        homeAd.setAdDescriptionHidden(false);
        homeAd.setAdImageScale(HomeAdRatio.getHomeRatio());
        mainButtons.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_btn_background_tabbar_background")))
                .setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_btn_background_tabbar_text")))
                .setIsMultiRow(false)
                .build();
        topAdapter.addItem(homeAd);
        bottomAdapter.addItem(mainButtons);
        // This local FormView shadows the formView field; only the field shows the bottom adapter.
        FormView formView = new FormView(MainActivity.this);
        formView.setOrientation(LinearLayout.VERTICAL);
        formView.setAdapter(topAdapter);
        contentLayout.addView(formView);
    }

    /**
     * Style two matches style one except that the carousel hides the brand image and description
     * and keeps its default image scale.
     */
    private void setupLayoutStyleTwo() {
        homeAd.setBrandImageHidden(true);
        homeAd.setAdDescriptionHidden(true);
        mainButtons.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_btn_background_tabbar_background")))
                .setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_btn_background_tabbar_text")))
                .setIsMultiRow(false)
                .build();
        topAdapter.addItem(homeAd);
        bottomAdapter.addItem(mainButtons);
        FormView formView = new FormView(MainActivity.this);
        formView.setOrientation(LinearLayout.VERTICAL);
        formView.setAdapter(topAdapter);
        contentLayout.addView(formView);
    }

    /**
     * Style three stacks the carousel and multi-row main buttons in one scrollable FormView, so
     * the bottom adapter stays empty; the number of buttons per row comes from local config.
     */
    private void setupLayoutStyleThree() {
        homeAd.setBrandImageHidden(true);
        homeAd.setAdDescriptionHidden(true);
        homeAd.setAdImageScale(HomeAdRatio.getHomeRatio());
        contentLayout.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("foreground_main")));
        mainButtons.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_btn_background_bottom_main_background")))
                .setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_btn_background_bottom_main_text")))
                .setIsMultiRow(true)
                .setItemNumberPerRow(localConfigHelper.getHomeMainButtonsNumberPerRow())
                .build();
        topAdapter.addItem(homeAd);
        topAdapter.addItem(mainButtons);
        FormView formView = new FormView(MainActivity.this);
        formView.setOrientation(LinearLayout.VERTICAL);
        formView.setAdapter(topAdapter);
        // The ScrollView wraps the FormView so many button rows can scroll, with its vertical
        // scroll bar hidden.
        ScrollView scrollView = new ScrollView(MainActivity.this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(formView);
        contentLayout.addView(scrollView);
    }

    /**
     * Only these two views come from the layout; every other home view is built in code.
     */
    private void findViews() {
        formView = findViewById(R.id.form_view);
        contentLayout = findViewById(R.id.content_layout);
    }

    /**
     * Besides reading the extras, this sets the three helper fields, so it must run before
     * setupNavigation and initHomeViews even when no extras are present.
     */
    private void readIntentExtras() {
        localConfigHelper = AppConfig.getInstance().getLocalConfigHelper();
        informationHelper = AppConfig.getInstance().getInformationHelper();
        buttonHelper = AppConfig.getInstance().getButtonHelper();
        // Without extras both ad lists stay empty and schemeUrl stays null, so onResume fetches
        // home ads and opens no deep link.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        String cmsListItemStr = getIntent().getExtras().getString("home_cms_list");
        String modalAdItemStr = getIntent().getExtras().getString("home_modal_ad");
        // Each list arrives as a JSON array string decoded by AppUtils.fromJsonList; a missing or
        // empty string leaves that list unchanged.
        schemeUrl = getIntent().getExtras().getString("home_scheme_url");
        if (!TextUtils.isEmpty(cmsListItemStr)) {
            cmsListItems.addAll(AppUtils.fromJsonList(cmsListItemStr, CMSSearchListItemBean.class));
        }
        if (!TextUtils.isEmpty(modalAdItemStr)) {
            modalAdItems.addAll(AppUtils.fromJsonList(modalAdItemStr, CMSSearchListItemBean.class));
        }
    }

    /**
     * Creates the three home views with their colours and config, wires their click handlers, and
     * shows the modal ad at once with the items from the intent. The views are added to adapters
     * later, in setupHomeLayout.
     */
    private void initHomeViews() {
        // The top title, prefix and suffix share one colour resource, and so do the bottom title
        // and prefix; the bottom suffix has its own.
        informationBar = new InformationBar(mContext)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("home_top_information_background")))
                .setItemClickListener(this::onInformationItemClick)
                .setItemTopTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("home_top_information_top_title_text")))
                .setItemTopPrefixColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("home_top_information_top_title_text")))
                .setItemTopSuffixColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("home_top_information_top_title_text")))
                .setItemBottomTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("home_top_information_bottom_title_text")))
                .setItemBottomPrefixColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("home_top_information_bottom_title_text")))
                .setItemBottomSuffixColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("home_top_information_bottom_suffix_text")))
                .setNeedLoginTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("foreground_text_main")))
                .setData(informationHelper.getHome().getTop())
                .setLoginCoverClickListener(this::requestLogin);
        informationBar.build();

        // The carousel's brand image and date visibility and its page control come from local
        // config; some layout styles and single-brand mode override these later.
        homeAd = new HomeAd(mContext)
                .setLeftInformationData(informationHelper.getHome().getLeft())
                .setLeftInformationItemListener(this::onInformationItemClick)
                .setBrandImageHidden(localConfigHelper.getHomeAdBrandImageHidden())
                .setDateHidden(localConfigHelper.getHomeAdCaptionHidden())
                .setPagerControlType(localConfigHelper.getHomeAdPageControlStyle())
                .setAdClickListener(this::onHomeAdClick);


        // Keeps only buttons whose id is in HomeBottomButtonIdEnum's list, so any configured
        // button with an id outside that list is never shown.
        List<ButtonBean> filteredButtonList = ListStream.of(buttonHelper.getHome().getMain_button())
                .filter(MainActivity::isBottomButtonAllowed).toList();

        mainButtons = new MainButtons(mContext, filteredButtonList)
                .setClickListener(this::onMainButtonClick);


        // Called from onCreate, so the modal ad appears once per activity creation, not on each
        // resume.
        ModalAd.newInstance(mContext)
                .setAdClickListener(this::onModalAdClick)
                .showModalAd(modalAdItems);
    }

    /**
     * Pushes cmsListItems into the carousel and asks for brand details for the ads. With an empty
     * list nothing changes, so a search that returns no items leaves the carousel as onPause left
     * it.
     */
    private void refreshHomeContent() {
        if (!cmsListItems.isEmpty()) {
            // Auto scroll is paused before the data is swapped.
            if (!homeAd.isPause()) {
                homeAd.pauseAutoScroll();
            }
            homeAd.setCMSData(cmsListItems);
            //single brand調整
            if (AppConfig.getInstance().getLocalConfigHelper().isSingleBrand()) {
                homeAd.setBrandImageHidden(true);
                homeAd.setBrandLabelHidden(true);
            }
            homeAd.build();
            // One id per brand; for ads with brand ids 3, 5 and 3 the request asks for 3 and 5.
            List<Integer> brandIDList = ListStream.of(cmsListItems)
                    .map(CMSSearchListItemBean::getBrand_id)
                    .distinct()
                    .toList();
            // The provider comes from the base class and may be null, in which case the ads get no
            // brand info.
            if (getBrandInfoProvider() != null) {
                getBrandInfoProvider().getBrandInformation(brandIDList, this::applyBrandInfoMap);
            }
        }
    }

    /**
     * Receives brand information keyed by brand id and applies each entry to the carousel.
     */
    private void applyBrandInfoMap(Map<Integer, BrandInformationBean> map) {
        ListStream.ofMap(map).forEach(this::applyBrandInfoEntry);

    }

    /**
     * Uses the brand id inside the bean, not the map key, to find the matching ads.
     */
    private void applyBrandInfoEntry(Map.Entry<Integer, BrandInformationBean> entry) {
        homeAd.setBrandInfo(entry.getValue().getBrand_id(), entry.getValue());
    }

    /**
     * Starts a home ad search and records its tag first, so the list holds the tag until the
     * callback's onRequestDone removes it; protected so subclasses can call or replace it.
     */
    protected void fetchHomeAds() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setType("home_ad");
        CMSSearchListItemBody body = new CMSSearchListItemBody(params);
        // The tag is the callback's class name, and openFaq adds the same one, so when a home ad
        // search and an FAQ search overlap both must finish before the carousel refreshes.
        pendingRequestTags.add(searchCallback.getClass().getName());
        CMSAPI.getInstance()
                .searchCMSListItem(body, new ApiObserver<>(mContext, searchCallback));
    }

    /**
     * Membership test against the id list from HomeBottomButtonIdEnum, used as the filter in
     * initHomeViews.
     */
    private static boolean isBottomButtonAllowed(ButtonBean model) {
        return HomeBottomButtonIdEnum.getButtonIdList()
                .contains(model.getButton_id());
    }

    /**
     * Shared by the home ad and FAQ callbacks; the carousel is rebuilt only after the last tracked
     * request finishes.
     */
    private void refreshContentIfRequestsDone() {
        if (pendingRequestTags.isEmpty()) {
            refreshHomeContent();
        }
    }

    /**
     * Information items are routed through InformationButtonIdManager; only coupon and point
     * detail clicks come back here, as both need a login.
     */
    private void onInformationItemClick(InformationModel model) {
        InformationButtonIdManager.informationItemClick(
                mContext,
                model,
                new InformationButtonIdManager.InformationClickListener() {
                    @Override
                    public void onMyCouponClick() {
                        loginForMyCoupon();
                    }

                    @Override
                    public void onPointDetailClick() {
                        loginForPointDetail();
                    }
                }
        );
    }

    /**
     * Runs from the information bar's login cover and starts the login check.
     */
    private void requestLogin() {
        LoginChecker.loginCheck(mContext, "");
    }

    //----------TOP HOME AD----------/
    private void onHomeAdClick(CMSSearchListItemBean model) {
        // Logs the click through the home event helper before following the ad's link block with
        // the home ad style.
        HomeModuleEventHelper.getInstance().homeClickHomeAd(model);
        LinkBlockBean linkBlockBean = model.getLink_block();
        LinkBlockHelper.linkBlock(mContext, linkBlockBean, AppConfig.getInstance().getLocalConfigHelper().getHomeADStyle(), new LinkBlockHelper.LinkBlockLoadListener() {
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

    //----------MAIN BUTTONS----------//
    private void onMainButtonClick(ButtonBean model) {
        HomeButtonIdManager.bottomButtonsItemClick(
                mContext,
                model, new HomeButtonIdManager.MainButtonItemClickListener() {

                    @Override
                    public void onMemberCardClick() {
                        showMemberCardWithLogin();
                    }


                    @Override
                    public void onPointDetailClick() {
                        loginForPointDetail();
                    }
                },
                new PageLoadListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }
        );
    }


    //----------MODAL AD----------//
    private void onModalAdClick(CMSSearchListItemBean modalAdBean) {
        // Same flow as a home ad click but with the modal ad style and no click event.
        LinkBlockBean linkBlockBean = modalAdBean.getLink_block();
        LinkBlockHelper.linkBlock(mContext, linkBlockBean, AppConfig.getInstance().getLocalConfigHelper().getModalADStyle(), new LinkBlockHelper.LinkBlockLoadListener() {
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

    //----------INFORMATION ITEM----------//

    private void applyTitlePlaceholders() {
        // Resets to the placeholder every title that comes from a title source, so member values
        // are not shown while logged out. Items are matched to views by index, so the bar must
        // hold at least as many items as the configured top list.
        int topInformationSize = informationHelper.getHome().getTop().size();
        List<InformationModel> topModels = informationHelper.getHome().getTop();
        for (int index = 0; index < topInformationSize; index++) {
            InformationModel topInformation = topModels.get(index);
            InformationItem targetInformationItem = informationBar.getInformationItem(index);
            if (!TextUtils.isEmpty(topInformation.getTop().getTitle_source())) {
                targetInformationItem.setTopTitleText(AppConfig.getInstance().getText("g_info_titleplaceholder"));
            }
            if (!TextUtils.isEmpty(topInformation.getBottom().getTitle_source())) {
                targetInformationItem.setBottomTitleText(AppConfig.getInstance().getText("g_info_titleplaceholder"));
            }
        }
        int leftInformationSize = informationHelper.getHome().getLeft().size();
        List<InformationModel> leftModels = informationHelper.getHome().getLeft();

        for (int index = 0; index < leftInformationSize; index++) {
            InformationModel leftInformation = leftModels.get(index);
            // Left items are matched by index in the same way, against the carousel's list of left
            // information items.
            InformationItem targetInformationItem = homeAd.getLeftInformationItemList().get(index);
            if (!TextUtils.isEmpty(leftInformation.getTop().getTitle_source())) {
                targetInformationItem.setTopTitleText(AppConfig.getInstance().getText("g_info_titleplaceholder"));
            }
            if (!TextUtils.isEmpty(leftInformation.getBottom().getTitle_source())) {
                targetInformationItem.setBottomTitleText(AppConfig.getInstance().getText("g_info_titleplaceholder"));
            }
        }
    }


    /**
     * Builds one list with the top items first and the left items after, then asks
     * InformationDataGetter to resolve their titles from their title sources.
     */
    private void fetchInformationTitleSource() {
        // An anonymous ArrayList subclass whose instance initializer adds both lists.
        List<InformationModel> data = new ArrayList<InformationModel>() {
            {
                addAll(informationHelper.getHome().getTop());
                addAll(informationHelper.getHome().getLeft());
            }
        };
        InformationDataGetter.getInstance().getInformationDataFormTitleSource(mContext, data,
                this::applyTitleSource
        );
    }

    /**
     * Passes the same title pair to both views, since one request covers the items of both.
     */
    private void applyTitleSource(String topTitle, String bottomText) {
        informationBar.setTitleSourceData(topTitle, bottomText);
        homeAd.setTitleSourceData(topTitle, bottomText);
    }

    /**
     * Passes the coupon route to the login check.
     */
    private void loginForMyCoupon() {
        LoginChecker.loginCheck(mContext, getString(R.string.router_mycoupon_mycoupon));
    }

    /**
     * Opens point detail once a session is confirmed; otherwise starts login and sets
     * pendingPointDetail so the next resume finishes the request. A progress dialog shows during
     * the check.
     */
    private void loginForPointDetail() {
        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onStateLogin() {
                showPointDetail();
            }

            @Override
            public void onStateNonLogin() {
                LoginChecker.loginCheck(mContext, "");
                pendingPointDetail = true;
            }
        });
    }

    /**
     * Fetches the member summary and opens the my-point page for the first current point; when the
     * member has no current points, nothing opens.
     */
    private void showPointDetail() {
        MemberReflectHelper.getInstance().getMemberSummary(mContext, new BaseMemberReflectHelper.GetMemberSummaryListener() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onRequestDone() {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(boolean canRetry, String tag, String message) {
                Timber.e(message);
            }

            @Override
            public void onSuccess(MemberSummaryResponse response) {
                // Only the first current point is used; with points 7 and 9 the page opens for
                // point 7.
                if (!response.getData().getPoint_summary().getCurrent_point().isEmpty()) {
                    int pointId = response.getData().getPoint_summary().getCurrent_point().get(0).getPoint_id();
                    RouterBuilder.getInstance()
                            .build(getString(R.string.router_point_mypoint))
                            .withInt("my_point_detail_point_id", pointId)
                            .navigate(mContext);
                }
            }
        });
    }


    /**
     * Works like loginForPointDetail but for the member card, and shows no progress dialog because
     * onStart and onFinish are empty.
     */
    private void showMemberCardWithLogin(){
        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStateLogin() {
                MemberReflectHelper.getInstance().showMemberCard(mContext);
            }

            @Override
            public void onStateNonLogin() {
                pendingMemberCard = true;
                LoginChecker.loginCheck(mContext, "");

            }
        });
    }

    /**
     * Styles the navigation bar from config, sets the status bar style, and builds the navigation
     * buttons and, when they call for it, the side drawer. It needs contentLayout and the helper
     * fields, so it runs after findViews and readIntentExtras.
     */
    private void setupNavigation() {
        setNavTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("fixed_white")));
        if (TextUtils.equals(localConfigHelper.getHomeNavigationBarType(), "transparent")) {
            // For a transparent bar the BELOW rule on contentLayout is cleared, so the content
            // starts at the top behind the navigation bar instead of under it.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, 0);
            setNavTransparent();
        } else {
            setNavBarBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("home_navigation_bar_background")));
        }
        // Only "light" and "dark" change the status bar; any other value leaves it unchanged.
        if (TextUtils.equals(AppConfig.getInstance().getLocalConfigHelper().getHomeStatusBarStyle(), "light")){
            AppUtils.setLightStatusBar(mContext);
        }
        if (TextUtils.equals(AppConfig.getInstance().getLocalConfigHelper().getHomeStatusBarStyle(), "dark")){
            AppUtils.clearLightStatusBar(mContext);
        }

        navigationButtonManager = new HomeNavigationButtonManager(mContext, buttonHelper.getHome().getNavigation_bar(), new HomeButtonIdManager.NavBarItemClickListener() {
            @Override
            public void onDrawerClick() {
                // Toggles the drawer, opening it when closed and closing it when open.
                if (!drawerMenu.isDrawerOpen()) {
                    drawerMenu.openDrawer();
                } else {
                    drawerMenu.closeDrawer();
                }
            }

            @Override
            public void onMemberCardClick() {
                showMemberCardWithLogin();
            }
        });
        // The drawer is built only when the navigation buttons need it, so drawerMenu can stay
        // null.
        if (navigationButtonManager.isHomeDrawerNeed()) {
            drawerMenu = new SideMenu2((Activity) mContext, buttonHelper.getSideMenu().getMain_button());
            drawerMenu.setOnMenuItemClickListener(MainActivity.this::onDrawerItemClick);
            drawerMenu.wrapContent();
        }
    }

    /**
     * Closes the drawer first, then hands the item to HomeButtonIdManager; only point detail,
     * member card, FAQ and config feature clicks come back here.
     */
    private void onDrawerItemClick(ButtonBean model) {
        drawerMenu.closeDrawer();
        HomeButtonIdManager.homeDrawerItemClick(
                mContext,
                model,
                new HomeButtonIdManager.DrawerItemClickListener() {
                    @Override
                    public void onPointDetailClick() {
                        loginForPointDetail();
                    }

                    @Override
                    public void onMemberCardClick() {
                        showMemberCardWithLogin();
                    }

                    @Override
                    public void onFAQClick() {
                        openFaq();
                    }

                    @Override
                    public void onConfigFeatureClick(int targetID) {
                        ConfigHandler.handleConfig(mContext, targetID, new ConfigHandler.ConfigHandlerLoadListener() {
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
                },

                new PageLoadListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }
        );
    }

    /**
     * Searches the CMS for FAQ items and opens the first link of the first item with the FAQ
     * style. It shares the home ad tag, so this request also holds back refreshHomeContent until
     * it is done.
     */
    private void openFaq() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setType("faq");
        CMSSearchListItemBody body = new CMSSearchListItemBody(params);
        // This adds the same tag the home-ad callback uses. The FAQ callback below removes it when
        // the request finishes, so later home-ad results can rebuild the ad view.
        pendingRequestTags.add(searchCallback.getClass().getName());
        CMSAPI.getInstance()
                .searchCMSListItem(body,
                        new ApiObserver<>(mContext, new RequestCallback<CMSSearchListItemResponse>() {
                            @Override
                            public void onRequestSuccess(CMSSearchListItemResponse cmsSearchListItemResponse) {
                                // With no items, or a first item with no links, nothing opens.
                                if (!cmsSearchListItemResponse.isEmpty()) {
                                    CMSSearchListItemBean bean = cmsSearchListItemResponse.getData().get(0);
                                    LinkBlockBean linkBlockBean = bean.getLink_block();
                                    List<LinkBean> links = linkBlockBean.getLinks();
                                    if (!links.isEmpty()){
                                        LinkBlockHelper.linkBlock(mContext, links.get(0), AppConfig.getInstance().getLocalConfigHelper().getFAQStyle(), new LinkBlockHelper.LinkBlockLoadListener() {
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
                            }

                            @Override
                            public void onRequestDone(String tag) {
                                dismissProgressDialog();
                                // Removes by the shared class name rather than the tag argument,
                                // matching what openFaq added.
                                pendingRequestTags.remove(searchCallback.getClass().getName());
                                refreshContentIfRequestsDone();
                            }

                            @Override
                            public void onRequestFailure(boolean canRetry, String tag, String message) {
                                // Failures show a dialog here, unlike the home ad search, which
                                // only logs them.
                                Utility.showRequestFailureDialog(mContext, canRetry, message);
                            }
                        }));

    }
}
