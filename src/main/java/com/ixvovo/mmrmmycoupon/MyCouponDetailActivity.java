/*
 * Shows one owned coupon's details and lets the member redeem it, show its code, or transfer it.
 * onCreate reads the my-coupon id from the intent and requests the detail. The detail's success
 * starts the coupon cache lookup and the available-store search, and the cache lookup in turn
 * starts the brand lookup. Each request adds a key to pendingRequests, so renderIfReady binds the
 * views only after every key has been removed again. All results are merged into one couponData
 * object, which then drives the buttons, key-value rows, information bar, events and routing,
 * while transfer runs as a chain: terms fetch, term screen for result code 12, account prompt,
 * confirmation, then the transfer request.
 */
package com.ixvovo.mmrmmycoupon;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import coupon.cache.CouponCache;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.InformationBar;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.model.local.InformationElement;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmmycoupon.helper.MyCouponModuleEventHelper;
import com.ixvovo.mmrmmycouponapi.model.backend.CouponRedeemBody;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponType;
import com.ixvovo.mmrmmycouponapi.model.backend.TransferMyCouponBody;
import com.ixvovo.mmrmmycouponapi.model.local.MyCouponData;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailBody;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import coupon.CouponApi;
import app.form.FormAdapter;
import router.RouterBuilder;
import stream.ListStream;
import textstyle.TextStyler;
import term.api.TermApi;
import app.coupon.CouponTermStorage;
import app.util.ScreenUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseActivity for mContext, the progress dialog, the error status and the brand and
 * store provider getters; the layout comes from getContentView.
 */
public class MyCouponDetailActivity extends BaseActivity {

    /**
     * Read from the "my_coupon_detail_coupon_id" extra and stays 0 when there are no extras; it is
     * sent as-is in both the detail request and the transfer request.
     */
    private int myCouponId;
    /**
     * Height of the coupon image in pixels, measured after layout through post; while it is still
     * 0 the scroll listener leaves the header alpha unchanged.
     */
    private int headerHeight;
    private RelativeLayout navLayout;
    private ConstraintLayout headerLayout;
    private ImageView couponImage;
    private ImageView backButton;
    private MaskableFrameLayout brandContainer;
    private ImageView brandImage;
    private LinearLayout useButtonLayout;
    private TextView useButton;
    private TextView transferButton;
    private View separatorLine;
    private ContentView contentView;
    private ImageScrollView scrollView;
    private RelativeLayout titleSection;
    private TextView titleText;
    private FormView keyValueForm;
    private FormView informationForm;
    private FrameLayout htmlContainer;
    private WebView htmlWebView;
    /**
     * Created empty in readIntentArgs, then filled field by field by the detail, coupon cache,
     * brand and store callbacks; the render, event and action methods all read this merged result.
     */
    private MyCouponData couponData;
    /**
     * Set in confirmTransfer's OK handler just before doTransfer; doTransfer submits it and the
     * transfer success message formats it into its text.
     */
    private String transferAccount;

    /**
     * Keys of outstanding requests, each a class name; renderIfReady binds nothing until the list
     * is empty. A List keeps duplicates and remove drops only one occurrence, so every add needs
     * exactly one matching remove or the screen never renders.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Handles the my-coupon detail response: copies status, amount, ids, number and duration into
     * couponData, then starts the cache lookup and the store search for the coupon id it received.
     */
    private RequestCallback detailCallback = new RequestCallback<MyCouponDetailResponse>() {
        @Override
        public void onRequestSuccess(MyCouponDetailResponse response) {
            MyCouponDetailBean detail = response.getData();
            couponData.setCouponStatus(detail.getStatus());
            couponData.setCouponAmount(detail.getAmount());
            couponData.setCouponId(detail.getCoupon_id());
            couponData.setCouponNo(detail.getCoupon_no());
            couponData.setMyCouponId(detail.getMy_coupon_id());
            couponData.setDuration(detail.getDuration());
            // The coupon code is filled from the same coupon_no field as the coupon number.
            couponData.setCouponCode(detail.getCoupon_no());
            // Both follow-up calls add their own pendingRequests keys synchronously, so those
            // lookups keep renderIfReady from binding until they finish.
            loadCouponInfo(couponData.getCouponId());
            searchAvailableStores(couponData.getCouponId());
        }

        @Override
        public void onRequestDone(String TAG) {
            // Removes the key added in loadCouponDetail and tries to render; rendering still waits
            // for any lookups started in onRequestSuccess.
            pendingRequests.remove(TAG);
            renderIfReady();
        }

        @Override
        public void onRequestFailure(boolean dismissable, String code, String message) {
            // Flags the error state, which makes the header opaque and makes renderIfReady skip
            // binding.
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, dismissable, message);
        }
    };

    /**
     * Handles the transfer result; on success a dialog names transferAccount, and its OK button
     * opens the coupon list on the "transferred" tab.
     */
    private RequestCallback transferCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            Utility.showCommonDialog(mContext,
                    getString(AppConfig.getInstance().getStringResId("mycoupondetail_a_transfersuccesstitle")),
                    getString(AppConfig.getInstance().getStringResId("mycoupondetail_a_transfersuccessmsg"), transferAccount),
                    getString(AppConfig.getInstance().getStringResId("g_ok")),
                    view -> openCouponListTab("transferred"));
        }

        @Override
        public void onRequestDone(String TAG) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean dismissable, String code, String message) {
            // Non-dismissable failures go to the shared request-failure dialog; dismissable ones
            // get a dialog with the transfer failure title and the server message.
            if (!dismissable) {
                Utility.showRequestFailureDialog(mContext, dismissable, message);
            } else {
                Utility.showCommonDialog(mContext,
                        getString(AppConfig.getInstance().getStringResId("mycoupondetail_a_transferfailuretitle")),
                        message,
                        getString(AppConfig.getInstance().getStringResId("g_ok")),
                        null);
            }
        }
    };

    /**
     * Handles the brief terms fetched when transfer is tapped; only the "coupon_transfer" type is
     * used.
     */
    private RequestCallback<BriefTermResponse> briefTermCallback = new RequestCallback<BriefTermResponse>() {
        @Override
        public void onRequestSuccess(BriefTermResponse response) {
            // Falls back to an empty TermInformationBean when no item matches, so the code below
            // has an object to read.
            TermInformationBean term = ListStream.of(response.getData())
                    .filter(item -> TextUtils.equals(item.getType(), "coupon_transfer"))
                    .first()
                    .orElse(new TermInformationBean());
            // Only the first term of that type is stored; when there are no terms nothing is saved
            // here and a term stored earlier is not overwritten.
            if (!term.getTerms().isEmpty()) {
                CouponTermStorage.saveTerm(mContext, term.getTerms().get(0));
            }

            // Routes through handleBriefTermFailure: if any term is stored, including one from an
            // earlier fetch, the term screen opens; otherwise the brief-term failure message is
            // shown.
            handleBriefTermFailure(getString(AppConfig.getInstance().getStringResId("mycoupondetail_e_brieftermfailure")));
        }

        @Override
        public void onRequestDone(String TAG) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean dismissable, String code, String message) {
            // Even on failure, a term stored earlier lets the transfer continue through the term
            // screen; the error is shown only when nothing is stored.
            if (!TextUtils.isEmpty(CouponTermStorage.getSavedTerm(mContext))) {
                openLogin();
            } else {
                Utility.showRequestFailureDialog(mContext, dismissable, message);
            }
        }
    };

    /**
     * Handles in-app redemption; on success the server's rm message is shown, and its button opens
     * the list on the "invalid" tab.
     */
    private RequestCallback redeemCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            Utility.showCommonDialog(mContext,
                    response.getRm(), view -> openCouponListTab("invalid"));
        }

        @Override
        public void onRequestDone(String TAG) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean dismissable, String code, String message) {
            Utility.showRequestFailureDialog(mContext, dismissable, message);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.my_coupon_detail_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the request code openLogin passes to navigateForResult; only an OK result from
        // that screen continues the transfer with the account prompt, and any other result ends
        // the flow there.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                promptTransferAccount();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before setupViews uses them. readIntentArgs must run before
        // loadCouponDetail so that myCouponId and couponData exist when the request and its
        // callbacks use them.
        bindViews();
        readIntentArgs();
        setupViews();
        loadCouponDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the screen name on every resume, not only when the activity is created.
        setGACurrentScreen(getString(R.string.gaMyCouponDetailScreen));
    }

    /**
     * Sends the detail request with the member's access token; the error view's retry also calls
     * this, which restarts the whole loading chain.
     */
    protected void loadCouponDetail() {
        //Request request
        MyCouponDetailBody.Params params = new MyCouponDetailBody.Params();
        params.setMy_coupon_id(myCouponId);
        MyCouponDetailBody request = new MyCouponDetailBody(params, MemberHelper.getMemberAccessToken(mContext));

        //Request api
        showProgressDialog();
        // Registers the detail request so renderIfReady waits for it.
        pendingRequests.add(detailCallback.getClass().getName());
        CouponApi.getInstance().fetchMyCouponDetail(request,
                new ApiObserver(mContext, detailCallback));
    }

    @Override
    public void setErrorStatus(boolean isError) {
        // Besides the base behavior, switches the header between fully opaque on error and fully
        // transparent otherwise; on API 23 and above the status bar gets the navigation bar color
        // or statusBarColor to match.
        super.setErrorStatus(isError);
        if (isError) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                @ColorInt int color = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_navigation_bar_background"));
                getWindow().setStatusBarColor(color);
            }
            headerLayout.setAlpha(1f);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                @ColorInt int color = ContextCompat.getColor(mContext, R.color.statusBarColor);
                getWindow().setStatusBarColor(color);
            }
            headerLayout.setAlpha(0f);
        }
    }

    /**
     * Opens the term screen when a term is stored, otherwise shows message in a single dialog.
     */
    protected void handleBriefTermFailure(String message) {
        if (!TextUtils.isEmpty(CouponTermStorage.getSavedTerm(mContext))) {
            openLogin();
        } else {
            Utility.showCommonDialog(mContext, message, null);
        }
    }

    protected boolean isValidTransferAccount(String account) {
        // Accepts every account; it is protected so a subclass can validate, and a false result
        // makes promptTransferAccount drop the entered value without a message.
        return true;
    }

    private void showRedeemDialog() {
        // Redemption needs both the brand code and the store code from the coupon's external meta;
        // if either is missing or empty, an error dialog replaces the confirmation.
        String brandCode = couponData.getCouponExternalMetaValue("coupon_redeem_brand_code");
        String storeCode = couponData.getCouponExternalMetaValue("coupon_redeem_store_code");
        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(storeCode)) {
            Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringResId("mycoupondetail_e_redeemfailure")), null);
        } else {
            Utility.showTwoButtonCommonDialog(mContext,
                    getString(AppConfig.getInstance().getStringResId("mycoupondetail_a_redeemtitle")),
                    getString(AppConfig.getInstance().getStringResId("mycoupondetail_a_redeemmsg")),
                    getString(AppConfig.getInstance().getStringResId("g_ok")),
                    view -> {
                        sendRedeemRequest(brandCode, storeCode);
                    },
                    getString(AppConfig.getInstance().getStringResId("g_cancel")),
                    null);
        }
    }

    /**
     * Builds a redeem request for the coupon number with fixed source "app", transaction type
     * "normal" and quantity 1; redeemCallback.onRequestDone dismisses the progress dialog.
     */
    private void sendRedeemRequest(String brandCode, String storeCode) {
        showProgressDialog();
        CouponRedeemBody.Params params = new CouponRedeemBody.Params();
        params.setCoupon_no(couponData.getCouponNo());
        params.setBrand_code(brandCode);
        params.setStore_code(storeCode);
        params.setSource_uuid("app");
        params.setTransaction_type("normal");
        params.setQuantity(1);
        CouponRedeemBody request = new CouponRedeemBody(params, MemberHelper.getMemberAccessToken
                (mContext));

        //Request api
        CouponApi.getInstance().redeemCoupon(request, new ApiObserver(mContext, redeemCallback));
    }

    /**
     * Runs after each request completes. Once no keys remain, it binds only when couponData exists
     * and no request has flagged an error; the progress dialog is dismissed once the list is empty
     * in either case.
     */
    private void renderIfReady() {
        if (pendingRequests.isEmpty()) {
            if (couponData != null && !isErrorStatus()) {
                bindCouponInfo();
                setupKeyValueInfo();
                setupInformationBar();
                buildContentList();
                // The detail-open event fires only after a successful bind and carries the merged
                // data.
                MyCouponModuleEventHelper.getInstance().openMyCouponDetail(couponData);
            }
            dismissProgressDialog();
        }
    }

    private void readIntentArgs() {
        // A missing intent or missing extras leave myCouponId at 0; couponData is created in every
        // case, so the callbacks never write into null.
        Bundle args = getIntent() != null ? getIntent().getExtras() : null;
        if (args != null) {
            myCouponId = args.getInt("my_coupon_detail_coupon_id");
        }
        couponData = new MyCouponData();
    }

    private void bindViews() {
        couponImage = findViewById(R.id.couponImage);
        headerLayout = findViewById(R.id.headerLayout);
        navLayout = findViewById(R.id.navLayout);
        backButton = findViewById(R.id.backButton);
        brandContainer = findViewById(R.id.brandContainer);
        brandImage = findViewById(R.id.brandImage);
        useButtonLayout = findViewById(R.id.useButtonLayout);
        useButton = findViewById(R.id.useButton);
        transferButton = findViewById(R.id.transferButton);
        separatorLine = findViewById(R.id.separatorLine);
        scrollView = findViewById(R.id.scrollView);
        contentView = findViewById(R.id.contentView);
    }

    private void setupViews() {
        setTransparentNavigationAndStatusTextColor(navLayout, headerLayout);

        setOnErrorViewClickListener(this::onErrorRetryClick);

        ImagesHelper imagesHelper = AppConfig.getInstance().getImagesHelper();

        ConstraintLayout.LayoutParams couponImageParams = (ConstraintLayout.LayoutParams) couponImage.getLayoutParams();
        // The image's dimension ratio is overridden only when the images helper supplies a
        // non-empty one; otherwise the layout's ratio stays.
        if (!TextUtils.isEmpty(imagesHelper.geyMyCouponDetail().getSize_ratio().getDimenRatio())) {
            couponImageParams.dimensionRatio = imagesHelper.geyMyCouponDetail().getSize_ratio().getDimenRatio();
        }

        backButton.setImageResource(AppConfig.getInstance().getDrawableResId("btn_nav_back_transparent_n"));
        backButton.setOnClickListener(this::onBackClick);
        brandImage.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));
        transferButton.setText(AppConfig.getInstance().getStringResId("mycoupondetail_b_transfer"));
        transferButton.setOnClickListener(this::onTransferClick);
        separatorLine.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_bottom_main_separate_line"));
        useButton.setText(AppConfig.getInstance().getStringResId("mycoupondetail_b_use"));
        useButton.setOnClickListener(this::onUseClick);
        TextStyler.applyStyle(useButtonLayout);
        TextStyler.applyStyle(transferButton);
        TextStyler.applyStyle(useButton);

        // Posting defers the measurement until after the image has been laid out, when getHeight
        // reports its real size.
        couponImage.post(this::measureHeaderHeight);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int
                    oldScrollY) {
                // Fades the header in as the image scrolls away: with headerHeight 600 and scrollY
                // 150, alpha is 0.25, and at 600 it is 1. Past the image height no update is made.
                if (headerHeight != 0 && scrollY <= headerHeight) {
                    float alpha = (float) scrollY / (float) headerHeight;
                    headerLayout.setAlpha(alpha);

                    // Unless the parallax status bar padding feature is on, the status bar tint
                    // fades with the same alpha on API 23 and above.
                    if (!AppConfig.getInstance().getFeatureConfig().isParallaxImageDetailStatusBarPaddingEnabled()
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        @ColorInt int color = ContextCompat.getColor(mContext, AppConfig
                                .getInstance().getColorResId("common_navigation_bar_background"));
                        getWindow().setStatusBarColor(Utility.adjustAlpha(color, alpha));
                    }
                }
            }
        });

        // The title section, information form and HTML container are inflated unattached because
        // buildContentList hands them to contentView later.
        titleSection = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.my_coupon_detail_title, contentView, false);
        titleText = titleSection.findViewById(R.id.titleText);
        keyValueForm = titleSection.findViewById(R.id.keyValueForm);
        informationForm = (FormView) LayoutInflater.from(mContext).inflate(R.layout.my_coupon_detail_form, contentView, false);
        htmlContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.my_coupon_detail_html, contentView, false);
        htmlWebView = htmlContainer.findViewById(R.id.htmlWebView);
        titleText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main_text"));
        htmlContainer.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));

        // Single-brand mode hides the brand logo. Otherwise the title is narrowed so it stays
        // clear of the logo: a 1080-pixel screen minus a 120 offset minus a 32 margin gives a
        // width of 928.
        if (AppConfig.getInstance().getFeatureConfig().isSingleBrand()) {
            brandContainer.setVisibility(View.GONE);
        } else {
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.titleWidthOffset);
            int margin = ((ViewGroup.MarginLayoutParams) brandContainer.getLayoutParams()).rightMargin;
            titleText.getLayoutParams().width = ScreenUtils.getScreenWidth(
                    (Activity) mContext) - padding - margin;
        }

        // Shadow images are hidden only when the feature setting is exactly "hide".
        if (TextUtils.equals(AppConfig.getInstance().getFeatureConfig().getFeatureImageShadowSettings(), "hide")) {
            setShadowImageVisibility(false, false);
        } else {
            setShadowImageVisibility(true, true);
        }
    }

    private void measureHeaderHeight() {
        headerHeight = couponImage.getHeight();
    }

    /**
     * Looks up one brand's name and small image through the brand provider; without a provider no
     * key is added and the brand fields stay unset.
     */
    private void loadBrandInfo(final int brandId) {
        List<Integer> brandIdList = new ArrayList<>();
        brandIdList.add(brandId);

        if (getBrandInfoProvider() != null) {
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIdList, (Map<Integer, BrandInformationBean> brandInformationBeanList) -> {
                // The result map is keyed by brand id. A missing entry leaves the brand name and
                // image unset but still removes the key, so rendering is not blocked.
                BrandInformationBean data = brandInformationBeanList.get(brandId);
                if (data != null) {
                    couponData.setBrandName(data.getTitle());
                    couponData.setBrandImageUrl(data.getFeature_image_small().getUrl());
                }
                pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                renderIfReady();
            });
        }
    }

    /**
     * Reads the coupon's cached information and copies the transfer flag, total, title, content,
     * image URL and external meta into couponData.
     */
    private void loadCouponInfo(int couponId) {
        showProgressDialog();
        // This key uses getSimpleName while the other requests use getName; each add and its
        // matching remove must use the same form.
        pendingRequests.add(CouponCache.getInstance().getClass().getSimpleName());
        CouponCache.getInstance().getCacheInformation(mContext, couponId, true, (couponInformationBean) -> {
            // Clears any error flag set earlier by another request.
            setErrorStatus(false);
            if (!couponInformationBean.getBrand_ids().isEmpty()) {
                // Only the first brand id is looked up. loadBrandInfo adds its key before this
                // callback removes its own, so rendering also waits for the brand.
                loadBrandInfo(couponInformationBean.getBrand_ids().get(0));
            }
            couponData.setCanTransfer(couponInformationBean.isCan_transfer());
            couponData.setCouponTotal(couponInformationBean.getTotal());
            couponData.setTitle(couponInformationBean.getTitle());
            couponData.setCouponContent(couponInformationBean.getContent());
            couponData.setCouponImageUrl(couponInformationBean.getFeature_image().getUrl());
            couponData.setCouponExternalMeta(couponInformationBean.getExternal_meta());
            pendingRequests.remove(CouponCache.getInstance().getClass().getSimpleName());
            renderIfReady();
        }, (boolean dismissable, String code, String message) -> {
            // The key is removed on failure too; renderIfReady then skips binding because of the
            // error flag, but it still dismisses the progress dialog once nothing is pending.
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, dismissable, message);
            pendingRequests.remove(CouponCache.getInstance().getClass().getSimpleName());
            renderIfReady();
        });
    }

    /**
     * Sets the title and buttons from couponData; the separator and transfer button start hidden.
     * Available and transferable shows use and transfer, and available alone shows use. Not
     * available but transferable, which isTransferable allows only for "notyet", swaps use for
     * transfer. Any other case disables use and relabels it by status.
     */
    private void bindCouponInfo() {
        setNavTitleText(couponData.getTitle());
        useButtonLayout.setVisibility(View.VISIBLE);
        titleText.setText(couponData.getTitle());
        separatorLine.setVisibility(View.GONE);
        transferButton.setVisibility(View.GONE);

        if (TextUtils.equals(couponData.getCouponStatus(), "available")) {
            if (isTransferable()) {
                separatorLine.setVisibility(View.VISIBLE);
                transferButton.setVisibility(View.VISIBLE);
            }
        } else if (isTransferable()) {
            useButton.setVisibility(View.GONE);
            transferButton.setVisibility(View.VISIBLE);
        } else {
            useButton.setEnabled(false);
            useButtonLayout.setEnabled(false);

            // A status other than the four listed keeps the default use label while disabled.
            switch (couponData.getCouponStatus()) {
                case "notyet":
                    useButton.setText(AppConfig.getInstance().getStringResId("mycoupondetail_b_unopened"));
                    break;
                case "redeemed":
                    useButton.setText(AppConfig.getInstance().getStringResId("mycoupondetail_b_used"));
                    break;
                case "expired":
                    useButton.setText(AppConfig.getInstance().getStringResId("mycoupondetail_b_expired"));
                    break;
                case "obsolete":
                    useButton.setText(AppConfig.getInstance().getStringResId("mycoupondetail_b_invalid"));
                    break;
                default:
                    break;
            }
        }

        // Empty content hides the HTML section instead of loading an empty page.
        if (!TextUtils.isEmpty(couponData.getCouponContent())) {
            AppUtils.loadHtml(mContext, htmlWebView, couponData.getCouponContent());
        } else {
            htmlContainer.setVisibility(View.GONE);
        }
        ImageHelper.loadImage(mContext, couponImage, couponData.getCouponImageUrl());
        if (!AppConfig.getInstance().getFeatureConfig().isSingleBrand()) {
            ImageHelper.loadRoundImage(mContext, brandImage, couponData.getBrandImageUrl(), true);
        }
    }

    /**
     * Counts the stores where the coupon is usable; without a store provider no key is added and
     * the count stays unset.
     */
    private void searchAvailableStores(int couponId) {
        if (getStoreProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getStoreProvider().getClass().getName());
            getStoreProvider().searchCouponAvailableStore(couponId, (SearchCouponAvailableStoreResponse.Results results) -> {
                setErrorStatus(false);
                couponData.setAll_brands_avaliable(results.isAll_brands_avaliable());
                // The count is stored as text, so 3 store ids become "3", which the information
                // bar shows as a title.
                couponData.setUsableStoreAmount(String.valueOf(results.getStore_ids().size()));
                pendingRequests.remove(getStoreProvider().getClass().getName());
                renderIfReady();
            }, (boolean dismissable, String code, String message) -> {
                setErrorStatus(true);
                Utility.showRequestFailureDialog(mContext, dismissable, message);
                pendingRequests.remove(getStoreProvider().getClass().getName());
                renderIfReady();
            });
        }
    }

    /**
     * Builds the rows under the title: usable duration always, the brand name unless in
     * single-brand mode, and a transferable or non-transferable row unless transfer is hidden.
     */
    private void setupKeyValueInfo() {
        List<KeyValueBean> infoArray = new ArrayList<>();
        KeyValueBean usableDuration = new KeyValueBean();
        usableDuration.setKey(getString(AppConfig.getInstance().getStringResId("mycoupondetail_usableduration")));
        usableDuration.setValue(couponData.getDuration());
        infoArray.add(usableDuration);
        if (!AppConfig.getInstance().getFeatureConfig().isSingleBrand()) {
            KeyValueBean brands = new KeyValueBean();
            brands.setKey(getString(AppConfig.getInstance().getStringResId("mycoupondetail_brands")));
            brands.setValue(couponData.getBrandName());
            infoArray.add(brands);
        }
        if (!AppConfig.getInstance().getFeatureConfig().getMyCouponTransferHidden()) {
            KeyValueBean transfer = new KeyValueBean();
            transfer.setKey(getString(AppConfig.getInstance().getStringResId("mycoupondetail_transfer")));
            transfer.setValue(getString(couponData.isCanTransfer() ?
                    AppConfig.getInstance().getStringResId("mycoupondetail_transferable") :
                    AppConfig.getInstance().getStringResId("mycoupondetail_nontransferable")));
            infoArray.add(transfer);
        }

        KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.keyValueTextSize)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_foreground_second_text")))
                .setSeparator(AppConfig.getInstance().getStringResId("g_colon"))
                .addKeyValueDataList(infoArray)
                .build();

        FormAdapter keyValueFormAdapter = new FormAdapter();
        keyValueFormAdapter.addItem(keyValueView);
        keyValueForm.setAdapter(keyValueFormAdapter);
    }

    /**
     * Builds two items. The store item's bottom shows either the all-brands text or the usable
     * store count with a unit. The amount item's bottom shows the coupon amount with a suffix
     * formatted from the coupon total.
     */
    private void setupInformationBar() {
        InformationElement top = new InformationElement();
        top.setTitle(getString(AppConfig.getInstance().getStringResId("mycoupondetail_infostore")));
        top.setIndicator_visible(true);
        InformationElement bottom = new InformationElement();
        if (couponData.isAll_brands_avaliable()) {
            bottom.setTitle(getString(AppConfig.getInstance().getStringResId("mycoupondetail_infostoreallbrands")));
        } else {
            bottom.setTitle(couponData.getUsableStoreAmount());
            bottom.setSuffix(getString(AppConfig.getInstance().getStringResId("mycoupondetail_infostoreunit")));
        }
        InformationModel storeMode = new InformationModel();
        storeMode.setTop(top);
        storeMode.setBottom(bottom);
        top = new InformationElement();
        top.setTitle(getString(AppConfig.getInstance().getStringResId("mycoupondetail_infoamount")));
        bottom = new InformationElement();
        bottom.setTitle(couponData.getCouponAmount());
        bottom.setSuffix(getString(AppConfig.getInstance().getStringResId("mycoupondetail_amountunit"), couponData.getCouponTotal()));
        InformationModel amountMode = new InformationModel();
        amountMode.setTop(top);
        amountMode.setBottom(bottom);

        List<InformationModel> data = new ArrayList<>();
        data.add(storeMode);
        data.add(amountMode);
        InformationBar informationBar = new InformationBar(mContext)
                .setItemClickListener(this::onStoreInfoClick)
                .setItemTopTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")))
                .setItemBottomTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_emphasize_text")))
                .setItemBottomSuffixColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")))
                .setData(data);
        informationBar.build();

        FormAdapter informationFormAdapter = new FormAdapter();
        informationFormAdapter.addItem(informationBar);
        informationForm.setAdapter(informationFormAdapter);
    }

    private void buildContentList() {
        List<ContentViewBean> data = new ArrayList<>();
        // List order is on-screen order: the title with its key-value rows, then the information
        // bar, then the HTML content.
        data.add(new ContentViewBean(titleSection, 102));
        data.add(new ContentViewBean(informationForm, 101));
        data.add(new ContentViewBean(htmlContainer, 102));
        contentView.setContentViewList(data);
        contentView.build();
    }

    private void onErrorRetryClick(View view) {
        loadCouponDetail();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onTransferClick(View view) {
        requestTransfer();
    }

    /* Extensibility methods - start */

    protected boolean isTransferable() {
        // True only when config does not hide transfer, the coupon allows transfer, and its status
        // is "available" or "notyet".
        return !AppConfig.getInstance().getFeatureConfig().getMyCouponTransferHidden()
                && couponData.isCanTransfer() &&
                (TextUtils.equals(couponData.getCouponStatus(), "available") ||
                        TextUtils.equals(couponData.getCouponStatus(), "notyet"));
    }

    protected void promptTransferAccount() {
        // Asks for the recipient account with a phone-type keyboard; cancelling does nothing.
        Utility.showEditTextCommonDialog(mContext,
                getString(AppConfig.getInstance().getStringResId("mycoupondetail_a_transfertitle")),
                getString(AppConfig.getInstance().getStringResId("mycoupondetail_a_transfermsg")),
                InputType.TYPE_CLASS_PHONE,
                new Utility.EditTextCommonDialogClickListener() {
                    @Override
                    public void onPositiveClick(String data) {
                        if (isValidTransferAccount(data)) {
                            confirmTransfer(data);
                        }
                    }

                    @Override
                    public void onNegativeCLick() {

                    }
                }
        );
    }

    protected void confirmTransfer(String account) {
        // The account is saved only when OK is pressed, right before doTransfer reads it.
        Utility.showTwoButtonCommonDialog(mContext,
                getString(AppConfig.getInstance().getStringResId("mycoupondetail_a_transferconfrimmsg"), account),
                getString(AppConfig.getInstance().getStringResId("g_ok")),
                view -> {
                    transferAccount = account;
                    doTransfer();
                });
    }

    /**
     * Sends the entered account with myCouponId from the intent; transferCallback.onRequestDone
     * dismisses the progress dialog shown here.
     */
    protected void submitTransfer(String account) {
        //Request request
        TransferMyCouponBody.Params params = new TransferMyCouponBody.Params();
        params.setAccount(account);
        params.setMy_coupon_id(myCouponId);
        TransferMyCouponBody request = new TransferMyCouponBody(params, MemberHelper.getMemberAccessToken(mContext));

        //Request api
        showProgressDialog();
        CouponApi.getInstance().transferMyCoupon(request, new ApiObserver(mContext, transferCallback));
    }

    /**
     * Passes the whole merged couponData to the code screen as JSON under
     * "coupon_code_coupon_info".
     */
    protected void openCouponCodeScreen() {
        Gson gsonBuilder = new Gson();

        RouterBuilder.getInstance().setPath(getString(R.string.routeCouponCode))
                .putString("coupon_code_coupon_info", gsonBuilder.toJson(couponData))
                .navigate(mContext);
    }

    private void onUseClick(View view) {
        handleUse();
    }

    protected void openCouponListTab(@MyCouponType.MyCouponListTypeDef String tab) {
        // CLEAR_TOP with SINGLE_TOP returns to an existing list screen, closes the screens above
        // it, and hands it the tab instead of starting a new instance.
        RouterBuilder.getInstance().setPath(getString(R.string.routeMyCouponList))
                .putString("coupon_list_tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    protected void doTransfer() {
        // Reads the field set in confirmTransfer; a subclass can override this to change what
        // happens after confirmation.
        submitTransfer(transferAccount);
    }

    protected void requestTransfer() {
        // Logs the transfer click, then starts the transfer chain by fetching the terms.
        MyCouponModuleEventHelper.getInstance().myCouponClickTransfer(couponData);

        fetchTransferTerms();
    }

    protected void openLogin() {
        // Opens the term screen with the stored term and waits for result code 12, which
        // onActivityResult handles; the cast requires mContext to be an Activity.
        RouterBuilder.getInstance().setPath(getString(R.string.routeTerm))
                .putString("term_term", CouponTermStorage.getSavedTerm(mContext))
                .navigateForResult( (Activity) mContext, 12);
    }

    protected void fetchTransferTerms() {
        //Request request
        BriefTermBody.Params params = new BriefTermBody.Params();
        // Requests only terms of type "coupon_transfer", matching the filter in briefTermCallback.
        params.setType(Collections.singletonList("coupon_transfer"));
        BriefTermBody request = new BriefTermBody(params);

        //Request api
        showProgressDialog();
        TermApi.getInstance().requestBriefTerm(request, new ApiObserver(mContext, briefTermCallback));
    }

    protected void handleUse() {
        // Logs the redeem click, then chooses the path from the "coupon_redeem_source" external
        // meta value.
        MyCouponModuleEventHelper.getInstance().myCouponClickRedeem(couponData);

        String couponInformationBean = couponData.getCouponExternalMetaValue("coupon_redeem_source");
        // A null source value is switched on as an empty string, because switching on a String
        // dereferences it. Every value other than "App", including "POS", opens the code screen.
        switch (couponInformationBean == null ? "" : couponInformationBean) {
            case "App":
                showRedeemDialog();
                break;
            case "POS":
            default:
                // Any source other than in-app redemption shows the coupon code
                openCouponCodeScreen();
                break;
        }
    }

    private void onStoreInfoClick(InformationModel data) {
        // Items are told apart by their top title: only the store item, whose title equals the
        // infostore string, opens the applicable-store screen with the coupon id.
        if (TextUtils.equals(data.getTop().getTitle(mContext), getString(AppConfig.getInstance().getStringResId("mycoupondetail_infostore"))) && couponData != null) {
            MyCouponModuleEventHelper.getInstance().myCouponClickAvailableStore(couponData);

            RouterBuilder.getInstance().setPath(getString(R.string.routeCouponApplicableStore))
                    .putInt("coupon_applicable_store_coupon_id", couponData.getCouponId())
                    .navigate(mContext);
        }
    }

    /* Extensibility methods - end */
}
