/*
 * Shows one store's detail screen in a parallax style. A pager of store images sits under a
 * navigation bar that fades in as the page scrolls, beside an optional brand image. Below it a
 * ContentView holds title, contact and HTML blocks, above a bottom button bar. onCreate reads the
 * store id, wires the loader callback, configures views and buttons, and then requests the store.
 * The store callback and a follow-up brand lookup each add a key to loadingKeys. Once that list is
 * empty, checkLoadingDone picks the brand from brandInfoMap and passes both beans through
 * bindStoreData to the show methods.
 */
package com.ixvovo.mmrmstore;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.helper.StoreModuleEventHelper;

import app.storeview.StoreDetailContentBinding;
import app.storeview.StoreDetailInfoBinding;
import app.storeview.StoreDetailTitleBinding;
import app.storeview.StoreLayoutBinding;

import button.ButtonActionHandler;
import button.SupportedButtons;

import app.store.cache.StoreInfoCache;

import app.util.AppUtils;
import app.util.ScreenUtils;

import app.form.FormAdapter;

import stream.ListStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardStyleStoreDetailActivity extends BaseActivity {

    /**
     * Root binding, created in getContentViewWithViewBinding; setupView, setupBottomButtons and
     * the show methods all read it.
     */
    protected StoreLayoutBinding binding;
    /**
     * These three block bindings are inflated in setupView without being attached, and
     * setupContentViews places them into storeContentView.
     */
    protected StoreDetailTitleBinding titleBinding;
    protected StoreDetailInfoBinding contactBinding;
    protected StoreDetailContentBinding contentBinding;

    /**
     * Pager height in pixels. It stays 0 until the posted updateHeaderHeight runs, and
     * onScrollChanged does nothing while it is 0.
     */
    private int headerHeight = 0;

    private ButtonHelper buttonHelper;
    private StoreInfoGetter storeInfoGetter;

    // Class names of the loaders still running; the views are bound once it is empty.
    protected List<String> loadingKeys = new ArrayList<>();

    protected StoreInformationBean storeInfo;
    protected final Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();  // <brandId, brandInfo>
    /**
     * Brand chosen for the loaded store in checkLoadingDone. It is null when the provider is
     * absent or returned no entry for the store's brand id.
     */
    protected BrandInformationBean brandInfo;

    /**
     * From the intent extra; 0 when none was passed.
     */
    private int storeId;

    @Override
    protected int getContentView() {
        // Returns no layout id; the screen's view is supplied by getContentViewWithViewBinding
        // below.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = StoreLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupStoreLoader must run first. It sets buttonHelper, which setupBottomButtons reads,
        // and storeInfoGetter, which loadStoreInfo calls.
        setupStoreLoader();
        setupView();
        setupBottomButtons();
        loadStoreInfo();
    }

    private void setupStoreLoader() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            storeId = getIntent().getExtras().getInt("std_style_store_detail_store_id");
        }

        buttonHelper = AppConfig.get().getButtonHelper();

        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();

                // Keyed by the loader's class name. ArrayList.remove drops one occurrence per
                // call, so each add must be matched by one remove in onFinishLoad.
                loadingKeys.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> beans) {
                // Takes the first bean whose store_id equals storeId. An empty list, or one
                // without that id, sets the error state instead.
                ListStream.stream(beans)
                          .filter(this::isStoreMatched)
                          .findFirst()
                          .ifPresentOrElse(this::onStoreLoaded, this::onStoreLoadFailed);
            }

            @Override
            public void onRequestFailure(boolean isConnectionFailed, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isConnectionFailed, errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onFinishLoad() {
                // Restores the cache flag that loadStoreInfo cleared before the request.
                StoreInfoCache.getInstance().setCacheFlags(true, true);

                // If onStoreLoaded queued a brand request, its key keeps the list non-empty and
                // binding waits for onBrandInfoLoaded.
                loadingKeys.remove(storeInfoGetter.getClass().getName());

                checkLoadingDone();
            }

            private boolean isStoreMatched(StoreInformationBean bean) {
                return bean.getStore_id() == storeId;
            }

            private void onStoreLoaded(StoreInformationBean bean) {
                setErrorStatus(false);

                setStoreInfo(bean);

                StoreModuleEventHelper.getInstance().openStoreDetail(storeInfo);

                List<Integer> brandIds = new ArrayList<>();
                brandIds.add(bean.getBrand_id());
                // With no brand provider, no brand key is added and binding proceeds in
                // onFinishLoad with a null brand.
                if (getBrandInfoProvider() != null) {
                    loadingKeys.add(getBrandInfoProvider().getClass().getName());
                    getBrandInfoProvider().getBrandInformation(brandIds, this::onBrandInfoLoaded);
                }
            }

            private void onStoreLoadFailed() {
                setErrorStatus(true);
            }

            private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> brands) {
                brandInfoMap.putAll(brands);

                // Removing the last key triggers binding if the store request has already
                // finished.
                loadingKeys.remove(getBrandInfoProvider().getClass().getName());

                checkLoadingDone();
            }
        });
    }

    private void setupView() {
        setTransparentNavigationAndStatusTextColor(binding.storeNavContainer, binding.navBar.getRoot());

        setOnErrorViewClickListener(this::onErrorRetry);

        final ImagesHelper imagesHelper = AppConfig.get().getImagesHelper();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)binding.storeImageViewPager.getLayoutParams();
        // A non-empty ratio string from the images config replaces the pager's dimension ratio; an
        // empty one leaves the layout's own ratio.
        if (!TextUtils.isEmpty(imagesHelper.getStoreDetail().getSize_ratio().getDimenRatio())) {
            params.dimensionRatio = imagesHelper.getStoreDetail().getSize_ratio().getDimenRatio();
        }

        binding.storeBrandImage.setBackgroundColor(AppConfig.get().getColor("image_placeholder"));

        binding.secondBack.setImageResource(AppConfig.get().getDrawableId("btn_nav_back_transparent_n"));

        // Posted so the height is read after the pager has been laid out, since before layout
        // getHeight returns 0.
        binding.storeImageViewPager.post(this::updateHeaderHeight);
        binding.storeScrollView.setOnScrollChangeListener(this::onScrollChanged);

        titleBinding = StoreDetailTitleBinding.inflate(getLayoutInflater(), binding.storeContentView, false);
        titleBinding.titleView.setTextColor(AppConfig.get().getColor("common_detail_content_foreground_main_text"));

        contactBinding = StoreDetailInfoBinding.inflate(getLayoutInflater(), binding.storeContentView, false);
        contactBinding.telView.setTextColor(AppConfig.get().getColor("common_detail_content_background_second_text"));
        contactBinding.addressView.setTextColor(AppConfig.get().getColor("common_detail_content_background_second_text"));
        contactBinding.emailView.setTextColor(AppConfig.get().getColor("common_detail_content_background_second_text"));

        contentBinding = StoreDetailContentBinding.inflate(getLayoutInflater(), binding.storeContentView, false);
        contentBinding.contentWebView.setBackgroundColor(AppConfig.get().getColor("html_background"));

        // In single-brand mode the brand image is hidden. Otherwise the title is narrowed so it
        // does not run under the brand image.
        if (AppConfig.get().getSettings().isSingleBrand()) {
            binding.brandImageContainer.setVisibility(View.GONE);
        }
        else {
            // Width is screen width minus titleWidthOffset minus the brand container's right
            // margin, e.g. 1080 - 96 - 32 = 952 px.
            titleBinding.titleView.getLayoutParams().width = ScreenUtils.getScreenWidth((Activity)mContext)
                    - mContext.getResources()
                              .getDimensionPixelSize(R.dimen.titleWidthOffset) - ((ViewGroup.MarginLayoutParams)binding.brandImageContainer
                            .getLayoutParams()).rightMargin;
        }

        // Only the exact value "hide" turns both shadow images off; any other value, null
        // included, shows both.
        if (TextUtils.equals(AppConfig.get().getSettings().getFeatureImageShadowSettings(), "hide")) {
            setShadowImageVisibility(false, false);
        }
        else {
            setShadowImageVisibility(true, true);
        }
    }

    private void onErrorRetry(View view) {
        loadStoreInfo();
    }

    private void updateHeaderHeight() {
        headerHeight = binding.storeImageViewPager.getHeight();
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Updates stop before the header is measured and once scrolling passes its height, so the
        // last alpha set below that point remains.
        if (headerHeight == 0 || scrollY > headerHeight) {
            return;
        }

        // The fraction of the header scrolled, from 0 at the top to 1 at its bottom edge. For
        // example, scrollY 150 over a 600 px header gives 0.25, so the bar is a quarter opaque.
        float ratio = (float)scrollY / headerHeight;

        binding.navBar.getRoot().setAlpha(ratio);

        // The status bar fades with the same ratio only when status-bar padding is disabled and on
        // API 23 or later.
        if (!AppConfig.get().getSettings().isParallaxImageDetailStatusBarPaddingEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = ContextCompat.getColor(mContext, AppConfig.get()
                                                            .getColorId("common_navigation_bar_background"));
            getWindow().setStatusBarColor(Utility.adjustAlpha(color, ratio));
        }
    }

    private static boolean isSupportedButton(ButtonBean buttonBean) {
        return SupportedButtons.getButtonIdList().contains(buttonBean.getButton_id());
    }

    /**
     * Before storeInfo is loaded the click is ignored. If the brand is missing, an empty
     * BrandInformationBean is passed instead of null.
     */
    private void onButtonClicked(ButtonBean buttonBean) {
        if (storeInfo == null) {
            return;
        }
        BrandInformationBean brandInfo = brandInfoMap.get(storeInfo.getBrand_id());
        if (brandInfo == null) {
            brandInfo = new BrandInformationBean();
        }
        ButtonActionHandler.handle(
                mContext, buttonBean, storeInfo, brandInfo, new ButtonActionHandler.LoadingListener() {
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

    /**
     * Each image starts with no background and gets the black one only after loading succeeds; a
     * failed load leaves it unchanged.
     */
    private ImageView createBrandImage(FeatureImage image) {
        final ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageHelper.loadImage(
                mContext, imageView, image.getUrl(), 0, 0, new ImageHelper.ImageLoadListener() {
                    @Override
                    public void onSuccess() {
                        imageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.get()
                                                                                              .getColorId("fixed_black")));
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        return imageView;
    }

    private void setupBottomButtons() {
        FormAdapter formAdapter = new FormAdapter();

        // A main button is kept only if its id appears in the SupportedButtons list.
        List<ButtonBean> buttons = ListStream.stream(buttonHelper.getStoreDetail().getMain_button())
                                             .filter(StandardStyleStoreDetailActivity::isSupportedButton)
                                             .toList();

        BottomButtonsBar bottomButtonsBar = new BottomButtonsBar.Builder(mContext)
                .setDataList(buttons)
                .setBackgroundColor(ContextCompat.getColor(mContext,
                        AppConfig.get().getColorId("common_btn_background_tabbar_background")))
                .setItemTitleTextColor(ContextCompat.getColor(mContext,
                        AppConfig.get().getColorId("common_btn_background_tabbar_text")))
                .setClickListener(this::onButtonClicked)
                .build();

        formAdapter.addItem(bottomButtonsBar);

        binding.bottomButtonsBar.setAdapter(formAdapter);
    }

    private void showStoreImages(StoreInformationBean bean) {
        // A null bean leaves the pager untouched.
        if (bean != null) {
            List<ImageView> imageViews = ListStream.stream(bean.getImages())
                                                   .map(image -> createBrandImage(image))
                                                   .toList();

            // With no store images, a single placeholder page is shown so the pager always has at
            // least one page.
            if (imageViews.isEmpty()) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.get()
                                                                                               .getColorId("image_placeholder")));
                imageView.setImageResource(AppConfig.get().getDrawableId("img_common_placeholder_pic_n"));
                imageViews.add(imageView);
            }

            GeneralPagerAdapter pagerAdapter = new GeneralPagerAdapter(imageViews);
            binding.storeImageViewPager.setAdapter(pagerAdapter);
            binding.indicator.setViewPager(binding.storeImageViewPager);

            // With a single page the indicator is hidden.
            if (imageViews.size() < 2) {
                binding.indicator.setVisibility(View.GONE);
            }
        }
    }

    protected void loadStoreInfo() {
        List<Integer> ids = new ArrayList<>();
        ids.add(storeId);

        // The first cache flag is cleared for the span of this request; onFinishLoad sets it back
        // to true.
        StoreInfoCache.getInstance().setCacheFlags(false, true);
        storeInfoGetter.getStoreInformation(ids, "all");
    }

    /**
     * Rebuilt after each completed load in the order title, contact, content. It runs after
     * bindStoreData, so the blocks already hold their data and visibility.
     */
    protected void setupContentViews() {
        List<ContentViewBean> contentViewBeanList = new ArrayList<>();
        contentViewBeanList.add(new ContentViewBean(titleBinding.getRoot(), 102));
        contentViewBeanList.add(new ContentViewBean(contactBinding.getRoot(), 101));
        contentViewBeanList.add(
                new ContentViewBean(contentBinding.getRoot(), 102));

        binding.storeContentView.setContentViewList(contentViewBeanList);
        binding.storeContentView.build();
    }

    protected void showBrandImage(BrandInformationBean bean) {
        // Skipped when no brand was found or the setting hides the store brand image. Otherwise
        // the small feature image's URL is logged and loaded into a rounded view.
        if (bean != null && !AppConfig.get().getSettings().getStoreBrandImageHidden()) {
            timber.log.Timber.d(bean.getFeature_image_small().getUrl());
            ImageHelper.loadRoundImage(
                    mContext, binding.storeBrandImage, bean.getFeature_image_small().getUrl(), true);
        }
    }

    protected void showContactInfo(StoreInformationBean bean) {
        if (bean != null) {
            // Hidden only when tel, address and email are all empty. Otherwise it is set back to
            // VISIBLE, so a later load can show a block that an earlier one hid.
            if (TextUtils.isEmpty(bean.getTel()) &&
                    TextUtils.isEmpty(bean.getAddress()) &&
                    TextUtils.isEmpty(bean.getEmail())) {
                contactBinding.getRoot().setVisibility(View.GONE);
            }
            else {
                contactBinding.getRoot().setVisibility(View.VISIBLE);
                contactBinding.telView.setText(bean.getTel());
                contactBinding.addressView.setText(bean.getAddress());
                contactBinding.emailView.setText(bean.getEmail());
            }
        }
    }

    protected void showContent(StoreInformationBean bean) {
        if (bean != null) {
            // Non-empty content is rendered as HTML in the web view; empty content hides the whole
            // block.
            if (!TextUtils.isEmpty(bean.getContent())) {
                contentBinding.getRoot().setVisibility(View.VISIBLE);
                AppUtils.loadHtml(mContext, contentBinding.contentWebView, bean.getContent());
            }
            else {
                contentBinding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    protected void setStoreInfo(StoreInformationBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    /**
     * Each show method checks its own bean for null, so a missing brand skips only the brand image
     * while the store parts still bind.
     */
    protected void bindStoreData(BrandInformationBean brandInfo, StoreInformationBean storeInfo) {
        showBrandImage(brandInfo);

        showStoreImages(storeInfo);

        showTitle(storeInfo);
        showContactInfo(storeInfo);
        showContent(storeInfo);
    }

    protected void showTitle(StoreInformationBean bean) {
        if (bean != null) {
            setNavTitleText(bean.getTitle());
            // The title appears both in the navigation bar and in the title block that scrolls
            // with the content.
            titleBinding.titleView.setText(bean.getTitle());
        }
    }

    protected void checkLoadingDone() {
        if (loadingKeys.isEmpty()) {
            // With storeInfo still null, nothing is bound, but the progress dialog is still
            // dismissed.
            if (storeInfo != null) {
                brandInfo = brandInfoMap.get(storeInfo.getBrand_id());
                bindStoreData(brandInfo, storeInfo);
                setupContentViews();
            }
            dismissProgressDialog();
        }
    }
}
