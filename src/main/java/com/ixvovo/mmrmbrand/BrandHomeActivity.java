/*
 * Shows one brand's home page: a header photo, the brand summary, the nearest store, news, coupon
 * and point-activity sections, the brand's HTML content, contact details and a bottom button bar.
 * Loading runs in two phases. The location check in onCreate always ends in
 * setPageMode(BRAND_LIST), which searches brands. Once that finishes, refreshContentIfReady either
 * offers a brand picker (multi-brand) or switches to the first brand. Switching sets
 * HAS_USER_LOCATION mode, which starts the store, news, coupon and point-activity requests in
 * parallel. Every request adds a key to pendingRequests and removes it when done, and the page is
 * rebuilt only when that list is empty.
 */
package com.ixvovo.mmrmbrand;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.model.CouponActivityInfoDataCallback;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.backend.PointActivityInfoDataCallback;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;
import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.model.local.RedeemPointConditionData;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.FormDialog;
import com.ixvovo.mmrmbrand.buttonid.BrandHomeButtonIdManager;
import com.ixvovo.mmrmbrand.buttonid.BrandHomeMainButtonIdEnum;
import com.ixvovo.mmrmbrand.helper.BrandModuleEventHelper;
import com.ixvovo.mmrmbrand.widget.BrandMoreInformation;
import com.ixvovo.mmrmbrand.widget.BrandPopupMenu;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;


import app.binding.BrandInfoBinding;
import app.binding.BrandPageBinding;
import app.binding.StoreInfoBinding;
import app.binding.StoreItemBinding;
import app.binding.WebViewBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.AppUtils;
import app.util.PageLoadListener;
import app.util.ScreenUtils;

import app.brand.BrandInfoCache;

import router.RouterBuilder;

import timber.log.Timber;

import app.form.FormAdapter;

import stream.IntRange;
import stream.ListStream;

import app.adapter.DividerField;
import app.adapter.LabelField;

/**
 * Most state here is per brand and rebuilt on every refresh. Views are inflated again and adapters
 * replaced, so nothing from the previously shown brand is reused except the bottom bar adapter.
 */
public class BrandHomeActivity extends BaseActivity {
    /**
     * Kept as a field so onDestroy can unregister the same listener instance that
     * setupScrollListener registered.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    protected BrandPageBinding brandHomeBinding;
    protected BrandInfoBinding brandInfoBinding;
    /**
     * This binding and the two below are inflated anew by bindNearestStore, bindBrandContent and
     * bindContactInfo on each HAS_USER_LOCATION refresh. They stay null until the first brand has
     * been rendered.
     */
    protected StoreItemBinding nearestStoreBinding;
    protected WebViewBinding contentBinding;
    protected StoreInfoBinding contactBinding;
    /**
     * Recreated by createFormView on each brand refresh. It holds the news, coupon and
     * point-activity sections built into contentAdapter.
     */
    private FormView formView;
    private BrandPopupMenu brandPopupMenu;
    /**
     * Replaced by a fresh adapter on each brand refresh, so sections from a previous render are
     * not appended twice.
     */
    private FormAdapter contentAdapter;
    /**
     * Reused across refreshes; bindBottomButtons clears it before adding the single bottom bar.
     */
    private final FormAdapter bottomAdapter = new FormAdapter();

    private ButtonHelper buttonHelper;
    private FloatingButtonHelper floatingButtonHelper;

    /**
     * Keys of in-flight requests, usually the class name of the provider or callback. It is a List
     * rather than a Set, so a key added twice must be removed twice. For example, coupons with
     * external point conditions add the point provider's name twice, and the page waits until both
     * point lookups have reported back.
     */
    private final List<String> pendingRequests = new ArrayList<>();
    /**
     * One of the BrandPageMode constants. It is read again when a deferred reload restarts and by
     * the brand menu handlers.
     */
    private int pageMode;
    /**
     * Set when setPageMode is called while requests are still pending. refreshContentIfReady
     * consumes it and restarts loading instead of rendering results that may belong to an older
     * brand.
     */
    private boolean reloadRequested;
    private int brandId;
    /**
     * Stays null until the location callback succeeds. While it is null no nearest-store distance
     * is computed and a blank store is bound.
     */
    private Location currentLocation;
    /**
     * Distinct brand ids in search order. Indexes here line up with brandList and with the slide
     * menu's image list, so a menu position can be turned into a brand id.
     */
    private List<Integer> brandIds;

    /**
     * Point details keyed by point id, filled by putAll from the point provider. setPageMode does
     * not clear this map or the external one, so entries accumulate across brand switches.
     */
    private final Map<Integer, PointInformationResponseBean> pointInfoMap = new HashMap<>();
    private final Map<Integer, PointInformationResponseBean> externalPointInfoMap = new HashMap<>();
    /**
     * Brand beans keyed by brand id, filled while the brand search result is mapped to ids. Click
     * handlers look up the current brand here to log events.
     */
    private final Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * These three lists are cleared by setPageMode before a load starts, then appended to by their
     * loaders. Each therefore holds only the current brand's items when the page is rebuilt.
     */
    private final List<CMSSearchListItemBean> newsItems = new ArrayList<>();
    private final List<CouponActivityInformationBean> couponActivities = new ArrayList<>();
    private final List<PointActivityInformationBean> pointActivities = new ArrayList<>();
    /**
     * Cleared at the start of each render and refilled by setupContentViews in display order.
     */
    private final List<ContentViewBean> contentViews = new ArrayList<>();
    private final List<StoreListData> storeList = new ArrayList<>();
    /**
     * Rebuilt by setBrandInfoList so that position i holds the bean for brandIds.get(i).
     */
    private List<BrandInformationBean> brandList = new ArrayList<>();

    public BrandHomeActivity() {
        contentAdapter = new FormAdapter();
        brandIds = new ArrayList<>();
    }

    @Override
    protected int getContentView() {
        // Zero here, because the layout for this activity comes from getContentViewWithViewBinding
        // instead.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        // setupHeaderImage and setupScrollListener read brandHomeBinding right after
        // super.onCreate returns, so it has to be set by then.
        brandHomeBinding = BrandPageBinding.inflate(getLayoutInflater());
        return brandHomeBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initConfig must run first because setErrorStatus and
        // bindBottomButtons use the helpers it creates. The permission check goes last because its
        // callbacks immediately start loading, which relies on the toolbar, header and scroll
        // listener already being set up.
        super.onCreate(savedInstanceState);
        initConfig();
        setupToolbar();
        setupHeaderImage();
        setupScrollListener();
        registerLocationPermission();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the scroll listener before the activity is torn down, so onScrollChanged is
        // not called against a destroyed page.
        brandHomeBinding.getRoot().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page's screen name each time it returns to the foreground, not only on
        // first creation.
        setGACurrentScreen(getString(R.string.app_home_brand_glossary));
    }

    protected void initConfig() {
        // Starts with the first cache flag false. refreshContentIfReady switches it to true once
        // the brand list has loaded.
        BrandInfoCache.getInstance().setCachePolicy(false, true);
        buttonHelper = AppConfig.getInstance().getButtonHelper();
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    /**
     * Fills the brand slide menu with one image per brand, in brandIds order. The item change
     * listener maps the selected position back to a brand id and reloads only when that differs
     * from the current brand, so settling on the shown brand does not trigger a reload.
     */
    protected void setupSlideMenu(List<String> imageUrls) {
        boolean infiniteScrollDisabled = AppConfig.getInstance().getSettings().isBrandSlideMenuInfiniteScrollDisable();
        brandHomeBinding.brandSlideMenu.setSlideMenuDataList(imageUrls, infiniteScrollDisabled);
        brandHomeBinding.brandSlideMenu.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("bar_background")));
        brandHomeBinding.brandSlideMenu.setItemChangeListener(position -> {
            // The position indexes brandIds directly. This relies on the image list passed in
            // having the same order and length as brandIds.
            int brandId = brandIds.get(position);
            if (this.brandId != brandId) {
                switchToBrand(brandId);
            }
        });
    }

    protected void setSlideMenuVisible(boolean isVisible) {
        brandHomeBinding.brandSlideMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected void setBrandInfoList(Map<Integer, BrandInformationBean> brandInfoMap, List<Integer> brandIds) {
        // Keeps brandIds order and fills gaps with empty beans. For example, brandIds [5, 9] with
        // only 5 in the map gives [bean 5, new empty bean].
        brandList = ListStream.of(brandIds).map(brandId -> getBrandOrEmpty(brandInfoMap, brandId)).toList();
    }

    protected List<String> getBrandImageUrls(List<BrandInformationBean> brandList) {
        // One small feature image URL per brand, in brandList order, for the slide menu.
        return ListStream.of(brandList).map(bean -> getSmallImageUrl(bean)).toList();
    }

    /**
     * Does nothing until showBrandPopupMenu has built the menu after the brand list loads.
     */
    protected void showDefaultPopupMenu() {
        if (brandPopupMenu != null) {
            brandPopupMenu.show();
        }
    }

    protected void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    /**
     * Starting a new load while any request is still pending is deferred until those requests
     * finish, so a brand switch or retry made mid-load does not mix two brands' results. When a
     * load does start, the per-brand lists are cleared first because every loader appends to them.
     */
    protected void setPageMode(int pageMode) {
        this.pageMode = pageMode;

        if (pendingRequests.isEmpty()) {
            storeList.clear();
            newsItems.clear();
            couponActivities.clear();
            pointActivities.clear();

            // HAS_USER_LOCATION fires four independent loaders. Each one may skip itself when
            // hidden by settings or when its provider is null, and in that case it adds no pending
            // key.
            switch (pageMode) {
                case BrandPageMode.HAS_USER_LOCATION:
                    loadStores();
                    loadNews();
                    loadCouponActivities();
                    loadPointActivities();
                    break;
                case BrandPageMode.BRAND_LIST:
                    // Cleared because onBrandSearchSuccess only reassigns brandIds for a non-empty
                    // result. An empty search therefore leaves no stale ids behind.
                    brandIds.clear();
                    loadBrands();
                    break;
            }
        } else {
            // For example, a brand switch while news is still loading only records the new mode.
            // When the last pending key is removed, refreshContentIfReady calls setPageMode again
            // with the latest pageMode and brandId.
            reloadRequested = true;
        }
    }

    /**
     * Filters the configured brand-home main buttons down to those whose id appears in
     * BrandHomeMainButtonIdEnum's list.
     */
    protected List<ButtonBean> getMainButtons(BrandInformationBean brandBean) {
        return ListStream.of(buttonHelper.getBrandHome().getMain_button()).filter(bean -> isMainButton(bean)).toList();
    }

    private Integer cacheBrandAndGetId(BrandInformationBean brandInformationBean) {
        // A later bean with the same id overwrites the earlier one. The caller applies distinct()
        // so that id appears only once in brandIds.
        brandInfoMap.put(brandInformationBean.getBrand_id(), brandInformationBean);

        return brandInformationBean.getBrand_id();
    }

    private static boolean isMainButton(ButtonBean buttonBean) {
        return BrandHomeMainButtonIdEnum.getButtonIdList().contains(buttonBean.getButton_id());
    }

    private void loadBrands() {
        // With no provider, no request or pending key is created, so this call never leads to a
        // refresh.
        if (getBrandInfoProvider() == null) {
            return;
        }

        showProgressDialog();

        // The key is captured in a local so that both the success and the failure path remove
        // exactly the key added here.
        String brandInformationRequestId = getBrandInfoProvider().getClass().getName();
        pendingRequests.add(brandInformationRequestId);
        getBrandInfoProvider().searchBrandWithInformation(
                mContext,
                true,
                (list, count) -> onBrandSearchSuccess(brandInformationRequestId, list, count),
                (isRetryable, errorCode, errorMsg) -> onBrandSearchFailure(brandInformationRequestId, isRetryable, errorCode, errorMsg));
    }

    private void loadStores() {
        SearchStoreBody.Params searchStoreParam = new SearchStoreBody.Params();
        // Restricts the store search to the brand currently being shown.
        searchStoreParam.setBrand_ids(Collections.singletonList(brandId));

        getStoreProvider().getStoreInformation(searchStoreParam, new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
                // Unlike news, the key is added only when the provider reports that loading has
                // started. The wait in refreshContentIfReady covers this request from then on.
                pendingRequests.add(getStoreProvider().getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                // This loader dismisses the progress dialog itself. The coupon and point-activity
                // loaders leave dismissal to the end of refreshContentIfReady.
                dismissProgressDialog();
                pendingRequests.remove(getStoreProvider().getClass().getName());
                refreshContentIfReady();
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> list) {
                setErrorStatus(false);
                // With an empty result storeList stays empty, and findNearestStore then returns a
                // blank StoreListData.
                if (!list.isEmpty()) {
                    storeList.addAll(ListStream.of(list).map(StoreListData::new).toList());
                }
            }

            @Override
            public void onRequestFailure(boolean isRetryable, String errorMsg) {
                Utility.showRequestFailureDialog(mContext, isRetryable, errorMsg);

                // Error status is shared by all loaders and the last one to report wins. For
                // example, if stores fail but news succeeds afterwards, the status ends false and
                // the page renders anyway.
                setErrorStatus(true);
            }
        });
    }

    private void loadNews() {
        // When news is hidden, nothing is requested and no key is added, so the refresh does not
        // wait for news.
        if (AppConfig.getInstance().getSettings().getBrandHomeNewsHidden()) {
            return;
        }
        showProgressDialog();
        // The key is the anonymous callback's class name. onRequestDone removes the requestName it
        // is given, so that name has to equal this key for the refresh to go ahead.
        pendingRequests.add(newsCallback.getClass().getName());

        CMSSearchListItemBody.Params cMSSearchParam = new CMSSearchListItemBody.Params();
        cMSSearchParam.setType("news");
        cMSSearchParam.setBrand_ids(Collections.singletonList(brandId));
        getCMSSearchProvider().getCMSSearchListItemInformation(cMSSearchParam, newsCallback);
    }

    /**
     * Declared as a field so loadNews can reuse the same callback instance, and so its class name
     * serves as the pending key.
     */
    private RequestCallback<CMSSearchListItemResponse> newsCallback = new RequestCallback<CMSSearchListItemResponse>() {
        @Override
        public void onRequestSuccess(CMSSearchListItemResponse cMSResponse) {
            setErrorStatus(false);
            // Appended, not replaced; setPageMode has already cleared newsItems for this load.
            newsItems.addAll(cMSResponse.getData());
        }

        @Override
        public void onRequestFailure(boolean isRetryable, String code, String message) {
            setErrorStatus(true);
            Timber.d(message);
        }

        @Override
        public void onRequestDone(String requestName) {
            // Called on both success and failure, so the pending key is released either way.
            pendingRequests.remove(requestName);
            refreshContentIfReady();
        }
    };

    private void loadCouponActivities() {
        // Skipped when coupons are hidden or there is no coupon provider. No key is added, so the
        // refresh does not wait for it.
        if (AppConfig.getInstance().getSettings().getBrandHomeCouponActivityHidden() || getCouponActivityInfoProvider() == null) {
            return;
        }

        getCouponActivityInfoProvider().getCouponActivityInformation(Collections.singletonList(brandId), new CouponActivityInfoDataCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
                pendingRequests.add(getCouponActivityInfoProvider().getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                pendingRequests.remove(getCouponActivityInfoProvider().getClass().getName());
                refreshContentIfReady();
            }

            @Override
            public void onRequestSuccess(List<CouponActivityInformationBean> list) {
                // An empty list leaves couponActivities empty, sends no point lookups and leaves
                // the error status as it was.
                if (!list.isEmpty()) {
                    setErrorStatus(false);
                    // Stores the coupons and starts the point lookups. Their pending keys are
                    // added here, so the rebuild waits for point names as long as this runs before
                    // the coupon key is removed in onFinishLoad.
                    fetchPointInfoForCoupons(list);
                }
            }

            @Override
            public void onRequestFailure(boolean isRetryable, String message) {
                Utility.showRequestFailureDialog(mContext, isRetryable, message);

                setErrorStatus(true);
            }
        });
    }

    private static String getSmallImageUrl(BrandInformationBean brandInfo) {
        // Used for the slide menu images. The larger feature image is used for the header instead.
        return brandInfo.getFeature_image_small().getUrl();
    }

    private void loadPointActivities() {
        if (AppConfig.getInstance().getSettings().getBrandHomePointActivityHidden() ||
                getPointActivityInfoProvider() == null) {
            return;
        }

        // Same shape as the coupon loader, but a successful result is stored directly because no
        // follow-up lookup is needed.
        getPointActivityInfoProvider().getPointActivityInformation(Collections.singletonList(brandId), new PointActivityInfoDataCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
                pendingRequests.add(getPointActivityInfoProvider().getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                pendingRequests.remove(getPointActivityInfoProvider().getClass().getName());
                refreshContentIfReady();
            }

            @Override
            public void onRequestSuccess(List<PointActivityInformationBean> list) {
                setErrorStatus(false);
                // Appended even when empty, and error status is cleared on any success.
                pointActivities.addAll(list);
            }

            @Override
            public void onRequestFailure(boolean isRetryable, String message) {
                Utility.showRequestFailureDialog(mContext, isRetryable, message);
                setErrorStatus(true);
            }
        });
    }

    /**
     * Sets the id first because setPageMode's HAS_USER_LOCATION loaders read brandId. If requests
     * are still pending, the switch is deferred through reloadRequested.
     */
    protected void switchToBrand(int brandId) {
        setBrandId(brandId);
        setPageMode(BrandPageMode.HAS_USER_LOCATION);
    }

    private boolean isBrandAt(int brandId, int index) {
        // The int argument is autoboxed, so equals compares values rather than references.
        return brandIds.get(index).equals(brandId);
    }

    protected void showPopupMenu(List<BrandInformationBean> brands) {
        // Shows the menu built by showBrandPopupMenu. Before the brand list has loaded, nothing
        // happens.
        if (brandPopupMenu != null) {
            brandPopupMenu.show();
        }
    }

    private void setupToolbar() {
        setNavTitleText(getString(AppConfig.getInstance().getStringId("brandhome_title")));
        // Tapping the error view retries whichever phase is appropriate, through
        // reloadOnErrorClick.
        setOnErrorViewClickListener(this::reloadOnErrorClick);
    }

    private void reloadOnErrorClick(View view) {
        // If no brand has loaded yet, it retries the brand search. Otherwise it reloads the
        // current brand's sections.
        setPageMode(brandIds.isEmpty() ||
                brandInfoMap.isEmpty() ? BrandPageMode.BRAND_LIST : BrandPageMode.HAS_USER_LOCATION);
    }

    /**
     * Wraps each per-brand view in a ContentViewBean, and the order of the add calls is the order
     * on screen. It must run after the bind methods and createFormView, because it reads their
     * bindings and views.
     */
    private void setupContentViews() {
        ContentViewBean brandInfoViewBean = new ContentViewBean(brandInfoBinding.getRoot(), 102);
        contentViews.add(brandInfoViewBean);

        ContentViewBean nearestStoreViewBean = new ContentViewBean(nearestStoreBinding.getRoot(), 101);
        contentViews.add(nearestStoreViewBean);
        if (AppConfig.getInstance().getSettings().getBrandHomeNearestStoreHidden()) {
            nearestStoreViewBean.getView().setVisibility(View.GONE);
        }

        ContentViewBean contentViewBean = new ContentViewBean(contentBinding.getRoot(), 102);
        contentViews.add(contentViewBean);

        ContentViewBean brandMoreViewBean = new ContentViewBean(formView, 101);
        contentViews.add(brandMoreViewBean);
        // The form section is hidden when all three of its section types are switched off in
        // settings, or when none of them produced any items.
        if ((AppConfig.getInstance().getSettings().getBrandHomeNewsHidden() && AppConfig.getInstance().getSettings().getBrandHomeCouponActivityHidden() && AppConfig.getInstance().getSettings().getBrandHomePointActivityHidden()) ||
                contentAdapter.getItemCount() == 0) {
            brandMoreViewBean.getView().setVisibility(View.GONE);
        }

        ContentViewBean contactViewBean = new ContentViewBean(contactBinding.getRoot(), 102);
        contentViews.add(contactViewBean);
        if (AppConfig.getInstance().getSettings().getBrandHomeContactHidden()) {
            contactViewBean.getView().setVisibility(View.GONE);
        }
        // Hands the rebuilt list to the content container. build then lays it out;
        // refreshContentIfReady cleared the container first.
        brandHomeBinding.activityContentView.setContentViewList(contentViews);
        brandHomeBinding.activityContentView.build();
    }

    private void setupScrollListener() {
        brandHomeBinding.scrollView.setSmoothScrollingEnabled(true);
        // The method reference is stored once, so add and remove use the same object.
        scrollListener = this::onScrollChanged;
        brandHomeBinding.scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    /**
     * Shows the distance on the expand bar unless the nearest store is hidden. The center image is
     * always animated as two frames of 500 ms each, alternating. Starting it is posted to the view
     * rather than called directly.
     */
    private void bindNearestStoreDistance(String distance) {
        if (!AppConfig.getInstance().getSettings().getBrandHomeNearestStoreHidden()) {
            brandHomeBinding.brandExpandView.setRightTextBackground(R.drawable.brand_distance_background);
            brandHomeBinding.brandExpandView.setRightTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("individual_brand_distance_text")));
            brandHomeBinding.brandExpandView.setRightTextSize(R.dimen.brand_distance_text_size);
            brandHomeBinding.brandExpandView.setRightText(distance);
        }
        AnimationDrawable centerImageAnimation = new AnimationDrawable();
        centerImageAnimation.addFrame(ContextCompat.getDrawable(mContext, AppConfig.getInstance().getDrawableId("img_brand_more_n_n")), 500);
        centerImageAnimation.addFrame(ContextCompat.getDrawable(mContext, AppConfig.getInstance().getDrawableId("img_brand_more_n_h")), 500);
        brandHomeBinding.brandExpandView.setCenterImageAnimation(centerImageAnimation);
        brandHomeBinding.brandExpandView.post(centerImageAnimation::start);
    }

    private void bindNearestStore(final StoreListData storeItem) {
        // Inflated without attaching; setupContentViews adds it to the content container later.
        nearestStoreBinding = StoreItemBinding.inflate(getLayoutInflater(), brandHomeBinding.activityContentView, false);
        nearestStoreBinding.title.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_second_text"));
        nearestStoreBinding.title.setText(AppConfig.getInstance().getStringId("brandhome_neareststoretitle"));
        nearestStoreBinding.storeAddress.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_second_text"));
        nearestStoreBinding.storeTel.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_second_text"));
        nearestStoreBinding.nextIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"));

        // Shows the permission message when fine location is denied and either coarse is denied
        // too or there is no location fix. For example, fine denied, coarse granted and a fix
        // present shows the store. Fine granted with no fix also takes the store branch, but with
        // the blank store that refreshContentIfReady passes when currentLocation is null.
        if ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || currentLocation == null)) {
            nearestStoreBinding.storeAddress.setText(getString(AppConfig.getInstance().getStringId("brandhome_locationpermissionmsg")));
            // A tap opens this app's system settings page so the user can grant location.
            nearestStoreBinding.getRoot().setOnClickListener(this::openAppSettings);
        } else {
            nearestStoreBinding.storeAddress.setText(storeItem.getStoreAddress());
            nearestStoreBinding.storeTel.setText(storeItem.getStoreTel());
            nearestStoreBinding.getRoot().setOnClickListener(v -> onNearestStoreClick(storeItem, v));
        }
    }

    private void onNearestStoreClick(final StoreListData storeItem, View v) {
        openStoreDetail(storeItem.getStoreInformationBean());
    }

    private void openAppSettings(View v) {
        Intent appSettingsIntent = new Intent();
        appSettingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package: URI for this app, so settings opens this app's detail page.
        appSettingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(appSettingsIntent);
    }

    private void setupHeaderImage() {
        ImagesHelper imageHelper = AppConfig.getInstance().getImagesHelper();
        ConstraintLayout.LayoutParams newImageLayoutParams = (ConstraintLayout.LayoutParams) brandHomeBinding.brandPhoto.getLayoutParams();
        boolean isSingleBrand = AppConfig.getInstance().getSettings().isSingleBrand();
        // Uses the configured ratio when it is non-empty. Otherwise it falls back to 375:325 for
        // multi-brand and 375:400 for single-brand.
        String dimenRatio = !TextUtils.isEmpty(imageHelper.getBrandHome().getSize_ratio().getDimenRatio()) ? imageHelper.getBrandHome().getSize_ratio().getDimenRatio() : !isSingleBrand ? "375:325" : "375:400";
        newImageLayoutParams.dimensionRatio = dimenRatio;
        boolean isSlideMenuVisible = false;
        // Only multi-brand setups get the select-brand nav button and the slide menu.
        if (!isSingleBrand) {
            addNavRightButton(getString(AppConfig.getInstance().getStringId("brandhome_b_selectbrand")), v -> onBrandSwitchClick(v));
            isSlideMenuVisible = true;
        }
        setSlideMenuVisible(isSlideMenuVisible);
        brandHomeBinding.brandPhoto.setLayoutParams(newImageLayoutParams);
    }

    private void onBrandSwitchClick(View view) {
        showPopupMenu(brandList);
    }

    private void bindBrandInfo(BrandInformationBean brandInfo) {
        // Inflated detached, like the other per-brand blocks, and placed later through
        // setupContentViews.
        brandInfoBinding = BrandInfoBinding.inflate(getLayoutInflater(), brandHomeBinding.activityContentView, false);
        brandInfoBinding.brandTitle.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main_text"));
        brandInfoBinding.brandSummary.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_second_text"));
        brandInfoBinding.brandTitle.setText(brandInfo.getTitle());
        brandInfoBinding.brandSummary.setText(brandInfo.getSummary());
    }

    // Stretches the brand info block so it fills the space left below the header and above the bottom bar.
    private void adjustContentHeight() {
        brandInfoBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the height is adjusted once per layout rather
                // than on every later pass.
                brandInfoBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int contentHeight = brandInfoBinding.getRoot().getHeight();
                int screenHeight = ScreenUtils.getScreenHeight((Activity) mContext);
                int statusHeight = Utility.getStatusBarHeight(mContext);
                // For example, a screen of 2000 px minus status 60, nav 150, photo 700 and bottom
                // bar 150 leaves 940. In multi-brand mode a 120 px slide menu brings it to 820.
                int visibleHeight = screenHeight - statusHeight - brandHomeBinding.navBar.getRoot().getHeight() - brandHomeBinding.brandPhoto.getHeight() - brandHomeBinding.bottomButtonsBar.getHeight();
                if (!AppConfig.getInstance().getSettings().isSingleBrand()) {
                    visibleHeight -= brandHomeBinding.brandSlideMenu.getHeight();
                }
                // The block only grows. With 820 available, content of 600 becomes 820, while
                // content of 900 keeps its own height.
                if (visibleHeight >= contentHeight) {
                    brandInfoBinding.getRoot().getLayoutParams().height = visibleHeight;
                }
            }
        });
    }

    private void createFormView() {
        ViewGroup.LayoutParams formViewLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A new FormView on every brand refresh, matching the new contentAdapter created right
        // after it.
        formView = new FormView(mContext);
        formView.setOrientation(LinearLayout.VERTICAL);
        // 10 dp of vertical padding, converted to pixels for this device.
        formView.setPadding(0, AppUtils.dpToPx(mContext, 10), 0, AppUtils.dpToPx(mContext, 10));
        formView.setLayoutParams(formViewLayoutParams);
    }

    private void addNewsSection() {
        // Adds nothing when news is hidden or the load returned no items, which can leave the form
        // section empty.
        if (AppConfig.getInstance().getSettings().getBrandHomeNewsHidden() || newsItems.isEmpty()) {
            return;
        }

        BrandMoreInformation brandMoreInformation = new BrandMoreInformation(mContext)
                .setTitleText(getString(AppConfig.getInstance().getStringId("brandhome_newstitle")))
                .setTitleTextSize(R.dimen.brand_more_title_text_size)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_main_text")))
                .setReadMoreTextSize(R.dimen.brand_more_read_more_text_size)
                .setReadMoreTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_second_text")))
                .setNewsItemBeanList(newsItems)
                .setOnItemClickListener(position -> onNewsClick(position))
                .setOnReadMoreClickListener(() -> onNewsReadMoreClick())
                .build();

        contentAdapter.add(brandMoreInformation);
    }

    private void onNewsClick(final int itemPosition) {
        // Logs the click against the current brand before following the item's link block.
        BrandModuleEventHelper.getInstance().brandClickNews(brandInfoMap.get(brandId), newsItems.get(itemPosition));
        // The link block opens the news item using the configured news style, and the progress
        // dialog covers any loading it does.
        LinkBlockHelper.linkBlock(mContext, newsItems.get(itemPosition).getLink_block(), AppConfig.getInstance().getSettings().getNewsStyle(), new LinkBlockHelper.LinkBlockLoadListener() {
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

    private void onNewsReadMoreClick() {
        RouterBuilder.getInstance().build(mContext.getString(R.string.news_list_activity_uri)).navigate();
    }

    private void addPointActivitySection() {
        if (AppConfig.getInstance().getSettings().getBrandHomePointActivityHidden()) {
            return;
        }

        if (!pointActivities.isEmpty()) {
            for (PointActivityInformationBean pointActivity : pointActivities) {
                // Fills each activity's display name for its redeem type before the section is
                // built from the list.
                pointActivity.setRedeemTypeName(getPointActivityInfoProvider().getRedeemTypeName(pointActivity.getRedeem_type()));
            }

            BrandMoreInformation brandMoreInformation = new BrandMoreInformation(mContext)
                    .setTitleText(getString(AppConfig.getInstance().getStringId("brandhome_pointactivitytitle")))
                    .setTitleTextSize(R.dimen.brand_more_title_text_size)
                    .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_main_text")))
                    .setReadMoreText(AppConfig.getInstance().getStringId("brandhome_b_moreactivity"))
                    .setReadMoreTextSize(R.dimen.brand_more_read_more_text_size)
                    .setReadMoreTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_second_text")))
                    .setPointActivityItemBeanList(pointActivities)
                    .setOnItemClickListener(position -> onPointActivityClick(position))
                    .setOnReadMoreClickListener(() -> onPointActivityReadMoreClick())
                    .build();
            contentAdapter.add(brandMoreInformation);
        }
    }

    private void onPointActivityClick(final int itemPosition) {
        // Opens the detail page for the tapped activity by passing its id.
        RouterBuilder.getInstance().build(getString(R.string.point_activity_detail_activity_uri))
                .withInt("point_activity_detail_activity_id", pointActivities.get(itemPosition).getPoint_activity_id()).navigateFrom(mContext);
    }

    private void onPointActivityReadMoreClick() {
        RouterBuilder.getInstance().build(mContext.getString(R.string.point_activity_list_activity_uri)).navigate();
    }

    private void addCouponSection() {
        if (AppConfig.getInstance().getSettings().getBrandHomeCouponActivityHidden()) {
            return;
        }

        if (!couponActivities.isEmpty()) {
            for (CouponActivityInformationBean couponActivity : couponActivities) {
                // Builds each coupon's condition list, internal conditions first and then external
                // ones. The provider resolves the name using both point maps, which the point
                // lookups filled before this render.
                List<RedeemPointConditionData> redeemPointConditionDataList = new ArrayList();
                redeemPointConditionDataList.addAll(ListStream.of(couponActivity.getPoint_condition())
                        .map(redeemPointCondition -> toRedeemPointCondition(redeemPointCondition)).toList());

                redeemPointConditionDataList.addAll(ListStream.of(couponActivity.getExternal_point_condition())
                        .map(redeemPointCondition -> toExternalRedeemPointCondition(redeemPointCondition))
                        .toList());

                // Without a provider the redeem type names are left unset, but the section is
                // still built.
                if (getCouponActivityInfoProvider() != null) {
                    couponActivity.setRedeemTypeName(getCouponActivityInfoProvider()
                            .getRedeemTypeName(couponActivity.getRedeem_type(), redeemPointConditionDataList, pointInfoMap, externalPointInfoMap));
                }
            }

            BrandMoreInformation brandMoreInformation = new BrandMoreInformation(mContext)
                    .setTitleText(getString(AppConfig.getInstance().getStringId("brandhome_couponactivitytitle")))
                    .setTitleTextSize(R.dimen.brand_more_title_text_size)
                    .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_main_text")))
                    .setReadMoreText(AppConfig.getInstance().getStringId("brandhome_b_moreactivity"))
                    .setReadMoreTextSize(R.dimen.brand_more_read_more_text_size)
                    .setReadMoreTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_second_text")))
                    .setCouponActivityItemBeanList(couponActivities)
                    .setOnItemClickListener(position -> onCouponActivityClick(position))
                    .setOnReadMoreClickListener(() -> onCouponReadMoreClick())
                    .build();
            contentAdapter.add(brandMoreInformation);
        }
    }

    private void onCouponActivityClick(int position) {
        // Logs the click with the current brand before opening the coupon activity detail.
        BrandModuleEventHelper.getInstance().brandClickCouponActivity(brandInfoMap.get(brandId), couponActivities.get(position));
        RouterBuilder.getInstance().build(getString(R.string.coupon_activity_detail_activity_uri))
                .withInt("coupon_activity_detail_activity_id", couponActivities.get(position).getCoupon_activity_id()).navigateFrom(mContext);
    }

    private void onCouponReadMoreClick() {
        RouterBuilder.getInstance().build(mContext.getString(R.string.coupon_activity_list_activity_uri)).navigate();
    }

    private void fetchPointInfoForCoupons(final List<CouponActivityInformationBean> couponInfoList) {
        // Coupons are stored only here, so a non-empty success is the only path that fills
        // couponActivities.
        couponActivities.addAll(couponInfoList);

        // Sets de-duplicate point ids across all coupons, so each point is requested once.
        Set<Integer> pointIds = new HashSet<>();
        Set<Integer> externalPointIds = new HashSet<>();
        ListStream.of(couponInfoList).map(couponActivityInformation -> couponActivityInformation.getPoint_condition()).forEach(list -> collectPointIds(pointIds, list));
        ListStream.of(couponInfoList).map(couponActivityInformation -> couponActivityInformation.getExternal_point_condition()).forEach(list -> collectExternalPointIds(externalPointIds, list));
        // The internal lookup is always sent, even with an empty id set. The external one is sent
        // only when there are external ids. Both use the same key, so pendingRequests may hold it
        // twice.
        pendingRequests.add(getPointInfoProvider().getClass().getName());
        getPointInfoProvider().getPointInformation(pointIds, map -> onPointInfoLoaded(map));

        if (!externalPointIds.isEmpty()) {
            pendingRequests.add(getPointInfoProvider().getClass().getName());
            getPointInfoProvider().getExternalPointInformation(externalPointIds, map -> onExternalPointInfoLoaded(map));
        }
    }

    private void bindContactInfo(BrandInformationBean brandInfo) {
        contactBinding = StoreInfoBinding.inflate(getLayoutInflater(), brandHomeBinding.activityContentView, false);
        contactBinding.title.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main_text"));
        contactBinding.title.setText(AppConfig.getInstance().getStringId("brandhome_contactinfotitle"));
        contactBinding.tel.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_second_text"));
        contactBinding.email.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_second_text"));
        contactBinding.address.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_second_text"));
        contactBinding.nextIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"));
        // The block is shown if at least one of phone, email or address is set, and hidden
        // otherwise. A tap opens showContactOptions.
        if (!TextUtils.isEmpty(brandInfo.getTel()) || !TextUtils.isEmpty(brandInfo.getEmail()) || !TextUtils.isEmpty(brandInfo.getAddress())) {
            contactBinding.tel.setText(brandInfo.getTel());
            contactBinding.email.setText(brandInfo.getEmail());
            contactBinding.address.setText(brandInfo.getAddress());
            contactBinding.getRoot().setOnClickListener(v -> onContactClick(brandInfo, v));
        } else {
            contactBinding.getRoot().setVisibility(View.GONE);
        }
    }

    private void onContactClick(final BrandInformationBean brandInfo, View v) {
        showContactOptions(mContext, brandInfo);
    }

    private void bindBrandContent(BrandInformationBean brandInfo) {
        contentBinding = WebViewBinding.inflate(getLayoutInflater(), brandHomeBinding.activityContentView, false);
        contentBinding.webView.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));
        // Hidden when switched off in settings or when the brand has no HTML content. Otherwise
        // the content is loaded into the web view.
        if (AppConfig.getInstance().getSettings().getBrandHomeBrandContentHidden() ||
                TextUtils.isEmpty(brandInfo.getContent())) {
            contentBinding.getRoot().setVisibility(View.GONE);
        } else {
            AppUtils.loadHtmlContent(mContext, contentBinding.webView, brandInfo.getContent(), new PageLoadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    private void bindBottomButtons(BrandInformationBean brandBean) {
        // Cleared first so each refresh leaves exactly one bar in the adapter.
        bottomAdapter.clear();
        BottomButtonsBar bottomButtonsBar = new BottomButtonsBar.Builder(mContext)
                .setDataList(getMainButtons(brandBean))
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_tabbar_background")))
                .setItemTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_tabbar_text")))
                .setClickListener(this::onBottomButtonClick)
                .build();
        bottomAdapter.add(bottomButtonsBar);

        brandHomeBinding.bottomButtonsBar.setAdapter(bottomAdapter);
        bottomAdapter.notifyDataSetChanged();
    }

    private void onBottomButtonClick(final ButtonBean buttonBean) {
        // The button manager handles the action for the current brand, and the progress dialog
        // covers any loading it does.
        BrandHomeButtonIdManager.bottomButtonsItemClick(mContext, buttonBean, brandInfoMap.get(brandId), new BrandHomeButtonIdManager.BrandButtonIdLoadListener() {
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

    private void refreshContentIfReady() {
        // Each loader calls this when it finishes, but only the last one to remove its key gets
        // past this check.
        if (!pendingRequests.isEmpty()) {
            return;
        }

        // A deferred mode change takes priority. Results collected so far are discarded and
        // loading restarts before anything is rendered.
        if (reloadRequested) {
            reloadRequested = false;
            setPageMode(pageMode);
            return;
        }

        // Clears the previous render before building the new one, so views are not appended twice.
        contentViews.clear();
        brandHomeBinding.activityContentView.clear();

        // On error nothing is rendered and the error view stays up. The progress dialog is still
        // dismissed below.
        if (!isErrorStatus()) {
            switch (pageMode) {
                case BrandPageMode.BRAND_LIST:
                    // Once the brand list has loaded, the first cache flag is turned on, unlike
                    // the initial setting in initConfig.
                    BrandInfoCache.getInstance().setCachePolicy(true, true);
                    if (!AppConfig.getInstance().getSettings().isSingleBrand()) {
                        setBrandInfoList(brandInfoMap, brandIds);
                        setupSlideMenu(getBrandImageUrls(brandList));
                        showBrandPopupMenu(brandList);
                        showDefaultPopupMenu();
                        break;
                    } else {
                        // Single-brand mode skips the picker and goes straight to the second phase
                        // with the first brand.
                        switchToBrand(brandIds.get(0));
                        break;
                    }
                case BrandPageMode.HAS_USER_LOCATION:
                    BrandInformationBean brandInfo = brandInfoMap.get(brandId);
                    if (brandInfo != null) {
                        ImageHelper.loadImage(mContext, brandHomeBinding.brandPhoto, brandInfo.getFeature_image().getUrl());
                        bindBrandInfo(brandInfo);
                        if (TextUtils.equals(AppConfig.getInstance().getSettings().getBrandHomeSummaryContentMode(), "fill")) {
                            adjustContentHeight();
                        }
                        // Without a location fix a blank StoreListData is used, so both the
                        // distance text and the store block come from an empty item.
                        StoreListData nearestStore = currentLocation != null ? findNearestStore(storeList) : new StoreListData();
                        bindNearestStoreDistance(nearestStore.getDistanceText(mContext));
                        bindNearestStore(nearestStore);
                        createFormView();
                        // A fresh adapter keeps each section from appearing twice. Sections are
                        // added in the order news, coupons, then point activities.
                        contentAdapter = new FormAdapter();
                        addNewsSection();
                        addCouponSection();
                        addPointActivitySection();
                        // With no sections the form view is hidden and given no adapter.
                        // setupContentViews also hides it, based on the same item count.
                        if (contentAdapter.getItemCount() == 0) {
                            formView.setVisibility(View.GONE);
                        } else {
                            formView.setAdapter(contentAdapter);
                        }
                        bindContactInfo(brandInfo);
                        bindBrandContent(brandInfo);
                        setupContentViews();
                        bindBottomButtons(brandInfo);
                    }
                    break;
            }
        }

        dismissProgressDialog();
    }

    /**
     * A linear scan that also stores each store's distance on the item. Strict less-than keeps the
     * first of any tie; for distances 1.2, 0.8 and 0.8 the second store wins. An empty list
     * returns a blank StoreListData.
     */
    private StoreListData findNearestStore(List<StoreListData> storeList) {
        StoreListData nearestStore = new StoreListData();
        float nearestDistance = Float.MAX_VALUE;
        for (StoreListData storeListData : storeList) {
            float currentDistance = StoreListData.getDistanceNumber(currentLocation, storeListData.getStoreLocation());
            storeListData.setDistance(currentDistance);
            if (currentDistance < nearestDistance) {
                nearestDistance = currentDistance;
                nearestStore = storeListData;
            }
        }

        return nearestStore;
    }

    private void showBrandPopupMenu(final List<BrandInformationBean> brands) {
        // The click, close and cancel handlers each receive the same brands list the menu was
        // built from.
        brandPopupMenu = new BrandPopupMenu(mContext).setBrandInformationList(brands);
        brandPopupMenu.setOnPopMenuClickListener(position -> onBrandMenuItemClick(brands, position))
                .setOnCloseButtonClickListener(button -> onBrandMenuCloseClick(button))
                .build();
        brandPopupMenu.getDialog().setOnCancelListener(dialog -> onBrandMenuCancel(dialog));
    }

    private void onBrandMenuItemClick(final List<BrandInformationBean> brands, int position) {
        int brandId = brands.get(position).getBrand_id();
        // Finds where the tapped brand sits in brandIds, which is also its slide menu index.
        final int middleItemIndex = IntRange.range(0, brandIds.size()).filter(pos -> isBrandAt(brandId, pos)).findFirst().getAsInt();
        // In BRAND_LIST mode, tapping the brand the slide menu already shows switches to it
        // directly. The modulo folds positions beyond the list back into range; for example,
        // position 7 with 3 brands reads brands[1].
        if (pageMode == BrandPageMode.BRAND_LIST &&
                brandId == brands.get(brandHomeBinding.brandSlideMenu.getCurrentAdapterPosition() % brands.size()).getBrand_id()) {
            if (!brandIds.isEmpty()) {
                switchToBrand(brandId);
            }
        } else {
            // Otherwise the slide menu is moved to that index. Brand switches from the menu happen
            // through the item change listener set in setupSlideMenu.
            brandHomeBinding.brandSlideMenu.setScrollToPosition(middleItemIndex);
        }
    }

    private void onBrandMenuCloseClick(View button) {
        // Closing the picker during the initial brand list phase falls back to the first brand, so
        // the page does not stay empty.
        if (pageMode == BrandPageMode.BRAND_LIST && !brandIds.isEmpty()) {
            switchToBrand(brandIds.get(0));
        }
    }

    private void onBrandMenuCancel(final DialogInterface dialogInterface) {
        if (pageMode == BrandPageMode.BRAND_LIST && !brandIds.isEmpty()) {
            // The menu dialog is dismissed before switching to the first brand. The dialog passed
            // in is dismissed in every case.
            brandPopupMenu.getDialog().dismiss();
            switchToBrand(brandIds.get(0));
        }

        dialogInterface.dismiss();
    }

    /**
     * Lets brandList keep one entry per id even when the map has no bean for that id.
     */
    private static BrandInformationBean getBrandOrEmpty(final Map<Integer, BrandInformationBean> brandInfoMap, Integer brandId) {
        final BrandInformationBean brandInfo = brandInfoMap.get(brandId);
        return brandInfo == null ? new BrandInformationBean() : brandInfo;
    }

    /**
     * Takes the point_id of every condition. The external variant below has the same body and only
     * feeds a different set.
     */
    private static void collectPointIds(Set<Integer> set, List<PointConditionBean> list) {
        set.addAll(ListStream.of(list).map(PointConditionBean::getPoint_id).toList());
    }

    private static void collectExternalPointIds(Set<Integer> set, List<PointConditionBean> list) {
        set.addAll(ListStream.of(list).map(PointConditionBean::getPoint_id).toList());
    }

    private void onPointInfoLoaded(final Map<Integer, PointInformationResponseBean> map) {
        // Merges rather than replaces. Each callback removes one occurrence of the shared key, so
        // both lookups must finish before the rebuild.
        pointInfoMap.putAll(map);
        pendingRequests.remove(getPointInfoProvider().getClass().getName());
        refreshContentIfReady();
    }

    private void onExternalPointInfoLoaded(final Map<Integer, PointInformationResponseBean> map) {
        externalPointInfoMap.putAll(map);
        pendingRequests.remove(getPointInfoProvider().getClass().getName());
        refreshContentIfReady();
    }

    private static RedeemPointConditionData toRedeemPointCondition(PointConditionBean conditionBean) {
        // The second argument is 0 here and 1 in the external variant below, which keeps the two
        // kinds of condition apart in the combined list.
        return new RedeemPointConditionData(conditionBean, 0);
    }

    private static RedeemPointConditionData toExternalRedeemPointCondition(PointConditionBean conditionBean) {
        return new RedeemPointConditionData(conditionBean, 1);
    }

    @Override
    public void setErrorStatus(boolean isError) {
        super.setErrorStatus(isError);
        if (isError) {
            floatingButtonHelper.hide();
        } else {
            floatingButtonHelper.show();
        }
    }

    /**
     * These constants are only compared with each other, so their values just need to differ.
     */
    private static class BrandPageMode {
        private static final int HAS_USER_LOCATION = 12;
        private static final int BRAND_LIST = 11;
    }

    // The expand hint is only shown while the page is scrolled to the top.
    private void onScrollChanged() {
        // scrollY of zero means the page is at the top.
        if (brandHomeBinding.scrollView.getScrollY() == 0) {
            brandHomeBinding.brandExpandView.startCenterImageAnimation();
            brandHomeBinding.brandExpandView.setVisibility(View.VISIBLE);
        } else {
            brandHomeBinding.brandExpandView.stopCenterImageAnimation();
            brandHomeBinding.brandExpandView.setVisibility(View.GONE);
        }
    }

    /**
     * The option handlers below dismiss the dialog before acting, so it never stays open behind
     * the next screen.
     */
    private static void dismissDialogOnClick(FormDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void onCallOptionClick(final FormDialog dialog, final Context context, final BrandInformationBean brandInfo, View view) {
        dialog.dismiss();
        callBrandTel(context, brandInfo);
    }

    private static void onEmailOptionClick(final FormDialog dialog, final BrandInformationBean brandInfo, final Context context, View view) {
        dialog.dismiss();
        BrandModuleEventHelper.getInstance().brandClickContactUsEmail(brandInfo, brandInfo.getEmail());
        AppUtils.sendMailTo(context, brandInfo.getEmail());
    }

    private static void onNavOptionClick(final FormDialog dialog, final Context context, final BrandInformationBean brandInfo, View view) {
        dialog.dismiss();
        AppUtils.openMapsNavigation(context, brandInfo.getLocation().getLatitude(), brandInfo.getLocation().getLongitude());
    }

    /**
     * Picks one action when only one is possible. No email and an invalid location means a direct
     * call; no phone and an invalid location means email; no email and no phone means map
     * navigation. Otherwise a dialog lists each available option. For example, phone and email set
     * with an invalid location gives a dialog with call and email only.
     */
    public static void showContactOptions(Context context, BrandInformationBean brandInfo) {
        if (TextUtils.isEmpty(brandInfo.getEmail()) && brandInfo.getLocation().isInvalidLocation()) {
            callBrandTel(context, brandInfo);
        } else if (TextUtils.isEmpty(brandInfo.getTel()) && brandInfo.getLocation().isInvalidLocation()) {
            BrandModuleEventHelper.getInstance().brandClickContactUsEmail(brandInfo, brandInfo.getEmail());
            AppUtils.sendMailTo(context, brandInfo.getEmail());
        } else if (TextUtils.isEmpty(brandInfo.getEmail()) && TextUtils.isEmpty(brandInfo.getTel())) {
            AppUtils.openMapsNavigation(context, brandInfo.getLocation().getLatitude(), brandInfo.getLocation().getLongitude());
        } else {
            BrandModuleEventHelper.getInstance().brandClickContactUs(brandInfo);
            FormDialog dialog = new FormDialog(context);
            dialog.getBinding().cancelButton.setText(context.getString(AppConfig.getInstance().getStringId("g_cancel")));
            dialog.getBinding().cancelButton.setOnClickListener(view -> dismissDialogOnClick(dialog, view));
            dialog.getBinding().dialogTitle.setText(context.getString(AppConfig.getInstance().getStringId("brandhome_a_contacttitle")));
            // Not cancelable, so only the cancel button or an option closes it.
            dialog.setCancelable(false);
            final FormAdapter contactAdapter = new FormAdapter();
            // Each option is preceded by a 1 dp light gray divider, so there is also a divider
            // above the first option.
            if (!TextUtils.isEmpty(brandInfo.getTel())) {
                LabelField callOption = createOptionItem(context).setLabelTextRes(AppConfig.getInstance().getStringId("brandhome_a_call"));
                callOption.getLabel().setOnClickListener(view -> onCallOptionClick(dialog, context, brandInfo, view));
                contactAdapter.add(new DividerField(context)
                        .setHeight(AppUtils.dpToPx(context, 1))
                        .setBackgroundColor2(ContextCompat.getColor(context, AppConfig.getInstance().getColorId("fixed_light_gray"))));
                contactAdapter.add(callOption);
            }
            if (!TextUtils.isEmpty(brandInfo.getEmail())) {
                LabelField emailOption = createOptionItem(context).setLabelTextRes(AppConfig.getInstance().getStringId("brandhome_a_email"));
                emailOption.getLabel().setOnClickListener(view -> onEmailOptionClick(dialog, brandInfo, context, view));
                contactAdapter.add(new DividerField(context)
                        .setHeight(AppUtils.dpToPx(context, 1))
                        .setBackgroundColor2(ContextCompat.getColor(context, AppConfig.getInstance().getColorId("fixed_light_gray"))));
                contactAdapter.add(emailOption);
            }
            if (!brandInfo.getLocation().isInvalidLocation()) {
                LabelField navOption = createOptionItem(context).setLabelTextRes(AppConfig.getInstance().getStringId("brandhome_a_nav"));
                navOption.getLabel().setOnClickListener(view -> onNavOptionClick(dialog, context, brandInfo, view));
                contactAdapter.add(new DividerField(context)
                        .setHeight(AppUtils.dpToPx(context, 1))
                        .setBackgroundColor2(ContextCompat.getColor(context, AppConfig.getInstance().getColorId("fixed_light_gray"))));
                contactAdapter.add(navOption);
            }
            dialog.getBinding().optionList.setAdapter(contactAdapter);
            // The context must be an Activity. Nothing is shown if that activity is already
            // finishing.
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
    }

    private static LabelField createOptionItem(Context context) {
        // Each label is centered with equal top and bottom padding taken from resources.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.contact_option_padding);
        LabelField option = new LabelField(context)
                .setPadding2(0, padding, 0, padding)
                .setLabelTextColor(ContextCompat.getColor(context, R.color.contact_option_text_color))
                .setLabelTextSize(R.dimen.contact_option_text_size);
        option.getLabel().setGravity(Gravity.CENTER);

        return option;
    }

    private static void onCallConfirmClick(final Context context, final BrandInformationBean brandInfo, View view) {
        AppUtils.dialPhone(context, brandInfo.getTel());
    }

    /**
     * Logs the tap, then asks for confirmation with the phone number formatted into the message.
     * The number is dialed only when OK is pressed.
     */
    public static void callBrandTel(Context context, BrandInformationBean brandInfo) {
        BrandModuleEventHelper.getInstance().brandClickContactUsTel(brandInfo, brandInfo.getTel());
        Utility.showTwoButtonCommonDialog(context,
                context.getString(AppConfig.getInstance().getStringId("brandhome_a_callmsg"), brandInfo.getTel()),
                context.getString(AppConfig.getInstance().getStringId("g_ok")), v -> onCallConfirmClick(context, brandInfo, v));
    }

    private void openStoreDetail(StoreInformationBean storeInfo) {
        BrandModuleEventHelper.getInstance().brandClickNearbyStore(brandInfoMap.get(brandId), storeInfo);
        // The two checks are independent. A store detail type other than "standard" or "simple"
        // opens nothing, and only the event is logged.
        if (TextUtils.equals(AppConfig.getInstance().getSettings().getStoreDetailType(), "standard")) {
            RouterBuilder.getInstance().build(getString(R.string.std_style_store_detail_activity_uri))
                    .withInt("std_style_store_detail_store_id", storeInfo.getStore_id()).navigateFrom(mContext);
        }
        if (TextUtils.equals(AppConfig.getInstance().getSettings().getStoreDetailType(), "simple")) {
            RouterBuilder.getInstance().build(getString(R.string.simple_style_store_detail_activity_uri))
                    .withInt("simple_style_store_detail_store_id", storeInfo.getStore_id()).navigateFrom(mContext);
        }
    }

    private void onBrandSearchSuccess(final String brandInformationRequestId, final List<BrandInformationBean> brandList, Integer integer) {
        // An empty result leaves brandIds and the error status as they were. Otherwise beans are
        // cached, and distinct() keeps the first occurrence of each id in order.
        if (!brandList.isEmpty()) {
            setErrorStatus(false);
            brandIds = ListStream.of(brandList).map(brandInformationBean -> cacheBrandAndGetId(brandInformationBean)).distinct().toList();
        }

        pendingRequests.remove(brandInformationRequestId);
        refreshContentIfReady();
    }

    private void onBrandSearchFailure(final String brandInformationRequestId, boolean isRetryable, String errorCode, String errorMsg) {
        // The key is still released after showing the failure dialog, so refreshContentIfReady
        // runs and shows the error state.
        Utility.showRequestFailureDialog(mContext, isRetryable, errorMsg);

        setErrorStatus(true);
        pendingRequests.remove(brandInformationRequestId);
        refreshContentIfReady();
    }

    private void registerLocationPermission() {
        // Every outcome moves on to the brand list phase; only success records the location used
        // for the nearest store.
        LocationPermissionHelper locationPermissionHelper = LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onRequestLocationSuccess(final Location location) {
                Timber.d("location %f, %f", location.getLatitude(), location.getLongitude());
                currentLocation = location;

                setPageMode(BrandPageMode.BRAND_LIST);
            }

            @Override
            public void onRequestLocationFailure() {
                setPageMode(BrandPageMode.BRAND_LIST);
            }

            @Override
            public void onPermissionReject() {
                setPageMode(BrandPageMode.BRAND_LIST);
            }
        });
        // Starts the check. Its callback is what triggers the first load.
        locationPermissionHelper.startCheck();
    }
}
