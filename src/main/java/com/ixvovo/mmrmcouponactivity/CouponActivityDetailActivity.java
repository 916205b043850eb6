/*
 * Shows one coupon activity, whose id comes from the launching intent, and lets the user redeem
 * it. loadActivityInfo starts a chain of requests: activity data, then brands, coupons, vouchers,
 * store availability and points, with more requests started as results arrive. Each request adds a
 * name to pendingRequests and removes one copy of it when it completes or fails. tryBindContent
 * fills the screen only when that list is empty and activityData has been set. The redeem button
 * first checks login; if the user is not logged in, pendingRedeem makes onResume try again after
 * the login screen returns.
 */
package com.ixvovo.mmrmcouponactivity;

import appconfig.AppConfig;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.formitem.TicketView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.VoucherReflectHelper;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationResponse;
import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityRedeemHelper;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponActivityInformationBody;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityDetailCouponBean;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityDetailVoucherBean;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.voucher.VoucherInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import app.coupon.view.CouponRowView;
import textstyle.TextStyler;
import app.util.AppUtils;
import app.util.ScreenUtils;
import router.RouterBuilder;
import app.form.FormAdapter;
import stream.Collectors;
import stream.ListStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouponActivityDetailActivity extends BaseActivity {

    /**
     * Section containers are inflated once in setupViews and handed to contentView in
     * buildContentViews; the FormViews inside them get new adapters on each bind.
     */
    private RelativeLayout infoContainer;
    private TextView titleView;
    private FormView infoFormView;
    private RelativeLayout ticketContainer;
    private FormView ticketFormView;
    private RelativeLayout pointContainer;
    private FormView pointFormView;
    private FrameLayout contentContainer;
    private WebView contentWebView;

    /**
     * Root of the top navigation overlay; its alpha goes from 0 (transparent over the header
     * image) to 1 (opaque) with scrolling and error state.
     */
    private ConstraintLayout rootLayout;
    private ImageView navBackButton;
    private RelativeLayout navLayout;
    private ImageView headerImage;
    private ImageView brandImage;
    private MaskableFrameLayout maskLayout;
    private ContentView contentView;
    private TextView actionButton;
    private ImageScrollView scrollView;

    /**
     * Header image height in pixels, read after layout; it stays 0 until updateHeaderHeight runs,
     * and the scroll fade is skipped while it is 0.
     */
    private int headerHeight;

    /**
     * Coupon display beans keyed by coupon id, added by putCouponBean; onStoreInfoLoaded later
     * updates the same objects in place with store availability.
     */
    private Map<Integer, CouponActivityDetailCouponBean> couponBeans = new HashMap<>();
    private Map<Integer, CouponActivityDetailVoucherBean> voucherBeans = new HashMap<>();
    /**
     * Internal and external point details keyed by point id; addPointItem and addExternalPointItem
     * read them, and bindPointList passes them to the redeem helper.
     */
    private Map<Integer, PointInformationResponseBean> pointInfoMap = new HashMap<>();
    private Map<Integer, PointInformationResponseBean> externalPointInfoMap = new HashMap<>();
    /**
     * Brand details keyed by brand id. Results from the activity, coupon and voucher brand lookups
     * all merge here, and later results overwrite earlier ones for the same id.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    /**
     * Stays 0 when the intent carries no extras, because initRedeemHelper only sets it from the
     * bundle.
     */
    private int activityId;
    /**
     * Stays null until the activity response holds a matching id, so redeemCoupon and
     * tryBindContent do nothing before then.
     */
    private CouponActivityData activityData;
    /**
     * Names of outstanding requests. Duplicates are allowed: each load adds one entry and each
     * callback removes one matching entry, so five store lookups under one provider name need five
     * callbacks before the list is empty.
     */
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Set when a redeem tap found the user logged out; onResume reads it once and clears it.
     */
    private boolean pendingRedeem;

    private CouponActivityRedeemHelper redeemHelper;

    @Override
    protected int getContentView() {
        return R.layout.content_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before setupViews uses them, and activityId must
        // be read in initRedeemHelper before loadActivityInfo sends it.
        super.onCreate(savedInstanceState);
        bindViews();
        initRedeemHelper();
        setupViews();
        loadActivityInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screenName));

        // Runs when the user returns from the login flow that redeemCoupon started; login is
        // checked again and the redeem runs only if the user is now logged in.
        if(pendingRedeem) {
            LoginCheckerReflectHelper.MMRMLoginRetryListener listener = new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }

                @Override
                public void onStateLogin() {
                    redeemHelper.redeemCouponActivity(activityData);
                }

                @Override
                public void onStateNonLogin() {

                }
            };
            LoginChecker.loginCheckWithThirdPartyCheck(mContext, listener);
            // Cleared right after the check starts, whatever the result, so a user who is still
            // logged out gets one retry and no repeated prompts.
            pendingRedeem = false;
        }

    }

    @Override
    public void setErrorStatus(boolean bool){
        super.setErrorStatus(bool);
        // An error shows the top bar fully opaque with the navigation bar color on the status bar;
        // normal state makes it transparent so the header image shows through until the user
        // scrolls.
        if(bool){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final int color = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_navigation_bar_background"));
                getWindow().setStatusBarColor(color);
            }
            rootLayout.setAlpha(1);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final int color = ContextCompat.getColor(mContext, R.color.statusBarDefault);
                getWindow().setStatusBarColor(color);
            }
            rootLayout.setAlpha(0);
        }
    }

    private void bindViews(){
        actionButton = findViewById(R.id.actionButton);
        headerImage = findViewById(R.id.headerImage);
        navLayout = findViewById(R.id.navLayout);
        maskLayout = findViewById(R.id.maskLayout);
        brandImage = findViewById(R.id.brandImage);
        rootLayout = findViewById(R.id.rootLayout);
        contentView = findViewById(R.id.contentView);
        scrollView = findViewById(R.id.scrollView);
        navBackButton = findViewById(R.id.navBackButton);
    }

    private void initRedeemHelper(){
        // Without extras activityId keeps its default of 0, and the activity lookup is then sent
        // for id 0.
        if(getIntent() != null && getIntent().getExtras() != null) {
            final Bundle extras = getIntent().getExtras();
            activityId = extras.getInt("coupon_activity_detail_activity_id");
        }
        redeemHelper = new CouponActivityRedeemHelper(mContext);
        redeemHelper.setRedeemListener(new CouponActivityRedeemHelper.CouponActivityRedeemListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }

            @Override
            public void onRedeemSuccess(RedeemCouponActivityResponse response) {
                //兌換後交易結果
                String dataJson = new Gson().toJson(response.getData());
                // The response data is serialized to JSON with Gson and passed as a string extra
                // to the redeem-result route.
                RouterBuilder.getInstance().build(getString(R.string.route_redeem_result))
                        .withString("coupon_activity_redeem_result_json", dataJson)
                        .navigate(mContext);
            }
        });
    }

    private void setupViews(){
        setTransparentNavigationAndStatusTextColor(navLayout, rootLayout);
        // Tapping the error view reruns the whole load chain from loadActivityInfo.
        setOnErrorViewClickListener(this::onErrorRetry);

        final ImagesHelper imagesHelper = AppConfig.getInstance().getImagesHelper();

        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) headerImage.getLayoutParams();
        // The header's aspect ratio comes from the app image configuration; when that string is
        // empty, the ratio set in the layout is kept.
        if(!TextUtils.isEmpty(imagesHelper.getCouponActivityDetail().getSize_ratio().getDimenRatio())) {
            params.dimensionRatio = imagesHelper.getCouponActivityDetail().getSize_ratio().getDimenRatio();
        }

        navBackButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_nav_back_transparent_n"));
        navBackButton.setOnClickListener(this::onBackClick);
        brandImage.setBackgroundColor(AppConfig.getInstance().getColorValue("image_placeholder"));
        TextStyler.apply(actionButton);
        actionButton.setOnClickListener(this::onRedeemClick);

        // Deferred with post so the height is read after the image has been laid out and not as 0
        // during onCreate.
        headerImage.post(this::updateHeaderHeight);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // fade in the top bar while scrolling over the header image
                if (headerHeight != 0 && scrollY <= headerHeight) {
                    // The fade is linear over the header: with headerHeight 600 and scrollY 150,
                    // alpha is 0.25. Offsets past the header height are ignored, so alpha keeps
                    // the last value set within range.
                    final float alphaValue = (float) scrollY / headerHeight;
                    rootLayout.setAlpha(alphaValue);

                    // When the status-bar padding setting is off, the status bar color fades with
                    // the same alpha as the top bar, so both change together.
                    if (!AppConfig.getInstance().getSettings().isParallaxImageDetailStatusBarPaddingEnabled()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            final int color = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_navigation_bar_background"));
                            getWindow().setStatusBarColor(Utility.adjustAlpha(color, alphaValue));
                        }
                    }
                }
            }
        });

        // Each section is inflated with contentView as parent but not attached, which applies its
        // layout params; buildContentViews attaches them later.
        infoContainer = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.info_layout, contentView, false);
        titleView = infoContainer.findViewById(R.id.titleView);
        infoFormView = infoContainer.findViewById(R.id.infoFormView);
        titleView.setTextColor(AppConfig.getInstance().getColorValue("common_detail_content_background_main_text"));

        pointContainer = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.point_layout, contentView, false);
        pointFormView = pointContainer.findViewById(R.id.pointFormView);
        TextView pointTitleView = pointContainer.findViewById(R.id.pointTitleView);
        pointTitleView.setText(AppConfig.getInstance().getStringId("couponactivitydetail_usepointtitle"));
        pointTitleView.setTextColor(AppConfig.getInstance().getColorValue("common_detail_content_foreground_main_text"));

        ticketContainer = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.ticket_layout, contentView, false);
        ticketFormView = ticketContainer.findViewById(R.id.ticketFormView);

        contentContainer = (FrameLayout)LayoutInflater.from(mContext).inflate(R.layout.web_layout, contentView, false);
        contentContainer.setBackgroundColor(AppConfig.getInstance().getColorValue("html_background"));
        contentWebView = contentContainer.findViewById(R.id.contentWebView);

        // With a single brand the brand logo is hidden. Otherwise the title width leaves room for
        // it: screen width minus titleSpacing minus the logo's right margin, so 1080 − 48 − 32 =
        // 1000 px.
        if(AppConfig.getInstance().getSettings().isSingleBrand()) {
            maskLayout.setVisibility(View.GONE);
        } else {
            titleView.getLayoutParams().width = ScreenUtils.getScreenWidth((Activity) mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.titleSpacing) - ((ViewGroup.MarginLayoutParams)maskLayout.getLayoutParams()).rightMargin;
        }

        // Any value other than "hide", including null, shows the shadow images.
        if(TextUtils.equals(AppConfig.getInstance().getSettings().getFeatureImageShadowSettings(), "hide")) {
            setShadowImageVisibility(false, false);
        } else {
            setShadowImageVisibility(true, true);
        }
    }

    protected void redeemCoupon(){
        // Taps before the activity data has loaded do nothing.
        if(activityData != null){
            LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override
                public void onStateLogin() {
                    redeemHelper.redeemCouponActivity(activityData);
                }

                @Override
                public void onStateNonLogin() {
                    // Marks the redeem for onResume, then opens the login flow; the retry runs
                    // when this screen resumes.
                    pendingRedeem = true;
                    LoginChecker.loginCheck(mContext, "");
                }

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
    }

    protected void onBack(){
        onBackPressed();
    }

    private void onErrorRetry(final View view){
        loadActivityInfo();
    }

    private void onBackClick(final View btn){
        onBack();
    }

    private void onRedeemClick(final View btn){
        redeemCoupon();
    }

    private void updateHeaderHeight(){
        // Read once; later size changes of the header are not picked up.
        headerHeight = headerImage.getHeight();
    }

    /**
     * Called once for each distinct coupon id. Every call adds its own entry under the store
     * provider's class name, and the matching callback removes one.
     */
    private void loadCouponStores(int couponId){
        if(getStoreProvider() != null) {
            showProgressDialog();
            // Nothing is registered when there is no store provider, so a missing provider cannot
            // block tryBindContent.
            pendingRequests.add(getStoreProvider().getClass().getName());
            getStoreProvider().searchCouponAvailableStore(
                    couponId,
                    results -> onStoreInfoLoaded(couponId, results),
                    this::onStoreInfoFailed
            );
        }
    }

    private void onStoreInfoLoaded(int couponId, SearchCouponAvailableStoreResponse.Results info){
        // A coupon id with no bean from the coupon lookup gets no store data; getCouponBean later
        // shows it from an empty bean.
        CouponActivityDetailCouponBean couponBean = couponBeans.get(couponId);
        if(couponBean != null) {
            couponBean.setAll_brands_avaliable(info.isAll_brands_avaliable());
            // The store count is stored as text: a result with 3 store ids gives "3", which
            // addCouponItem puts into the coupon info string.
            couponBean.setCouponAvailableStore(String.valueOf(info.getStore_ids().size()));
        }
        // Removes one entry for this lookup, and then binds only if every other pending request
        // has finished too.
        pendingRequests.remove(getStoreProvider().getClass().getName());
        tryBindContent();
    }

    /**
     * Only the first brand id is kept; a voucher with brands [7, 9] is shown under brand 7.
     */
    private static CouponActivityDetailVoucherBean toVoucherBean(Map.Entry<Integer, VoucherInformationBean> entry) {
        final VoucherInformationBean voucher = entry.getValue();
        final CouponActivityDetailVoucherBean bean = new CouponActivityDetailVoucherBean(voucher.getVoucher_id());

        // Vouchers with no brands leave the bean's brand id unset, and addVoucherItem then finds
        // no brand and uses a blank BrandInformationBean.
        if(!voucher.getBrand_ids().isEmpty()) {
            bean.setBrandId(voucher.getBrand_ids().get(0));
        }
        bean.setVoucherName(voucher.getTitle());
        bean.setVoucherImageUrl(voucher.getFeature_image().getUrl());
        bean.setVoucherTotal(voucher.getTotal());
        bean.setVoucherDuration(voucher.getDuration());

        return bean;
    }

    /**
     * Used with filterNot so getVoucherBrandId only runs on entries whose brand list has at least
     * one element and get(0) cannot go out of range.
     */
    private static boolean voucherHasNoBrand(Map.Entry<Integer, VoucherInformationBean> entry) {
        return entry.getValue().getBrand_ids().isEmpty();
    }

    private static Integer getVoucherBrandId(Map.Entry<Integer, VoucherInformationBean> entry) {
        return entry.getValue().getBrand_ids().get(0);
    }

    /**
     * Maps coupon details in the same way as toVoucherBean, including the first-brand-only rule
     * and the empty brand list case.
     */
    private static CouponActivityDetailCouponBean toCouponBean(Map.Entry<Integer, CouponInformationBean> entry) {
        final CouponInformationBean coupon = entry.getValue();
        final CouponActivityDetailCouponBean bean = new CouponActivityDetailCouponBean(coupon.getCoupon_id());

        if(!coupon.getBrand_ids().isEmpty()) {
            bean.setBrandId(coupon.getBrand_ids().get(0));
        }
        bean.setCouponName(coupon.getTitle());
        bean.setCouponImageUrl(coupon.getFeature_image().getUrl());
        bean.setCouponTotal(coupon.getTotal());
        bean.setCouponDuration(coupon.getDuration());

        return bean;
    }

    /**
     * Lets getCouponBrandId run only on entries with a brand, the same guard as voucherHasNoBrand.
     */
    private static boolean couponHasNoBrand(Map.Entry<Integer, CouponInformationBean> entry) {
        return entry.getValue().getBrand_ids().isEmpty();
    }

    private static Integer getCouponBrandId(Map.Entry<Integer, CouponInformationBean> entry) {
        return entry.getValue().getBrand_ids().get(0);
    }

    private static Integer getCouponId(Map.Entry<Integer, CouponInformationBean> entry) {
        return entry.getValue().getCoupon_id();
    }

    private void onStoreInfoFailed(boolean needLogout, String code, String msg){
        // The error state is set, but the name is still removed and binding is still attempted, so
        // data loaded by other requests can still be shown.
        Utility.showRequestFailureDialog(mContext, needLogout, msg);
        setErrorStatus(true);
        pendingRequests.remove(getStoreProvider().getClass().getName());
        tryBindContent();
    }

    private void onVoucherInfoLoaded(Map<Integer, VoucherInformationBean> voucherMap) {
        // A successful lookup clears any error state set earlier by another request.
        setErrorStatus(false);

        // The map is read twice: once to store display beans and once to collect the distinct
        // first-brand ids for a brand lookup.
        ListStream.ofMap(voucherMap)
                .map(CouponActivityDetailActivity::toVoucherBean)
                .forEach(this::putVoucherBean);

        // Brand loading is started before this request's own entry is removed, so pendingRequests
        // does not become empty between the two and bind too early.
        loadBrandInfo(ListStream.ofMap(voucherMap)
            .filterNot(CouponActivityDetailActivity::voucherHasNoBrand)
            .map(CouponActivityDetailActivity::getVoucherBrandId)
            .distinct()
            .toList()
        );

        // Removal happens after the follow-up loads are registered; if it came first,
        // tryBindContent could bind before brand data arrived.
        pendingRequests.remove(getVoucherInfoProvider().getClass().getName());
        tryBindContent();
    }

    private void onVoucherInfoFailed(boolean needLogout, String errorCode, String msg) {
        Utility.showRequestFailureDialog(mContext, needLogout, msg);
        setErrorStatus(true);
        pendingRequests.remove(getVoucherInfoProvider().getClass().getName());
        tryBindContent();
    }

    private void onCouponInfoLoaded(Map<Integer, CouponInformationBean> couponMap) {
        setErrorStatus(false);

        // Beans are stored before the store lookups start, so onStoreInfoLoaded always has a bean
        // to update for ids in this map.
        ListStream.ofMap(couponMap)
                .map(CouponActivityDetailActivity::toCouponBean)
                .forEach(this::putCouponBean);

        // One store lookup per distinct coupon id; duplicate ids in the result would otherwise
        // start duplicate requests and add duplicate pending entries.
        ListStream.ofMap(couponMap)
                .map(CouponActivityDetailActivity::getCouponId)
                .distinct()
                .forEach(this::loadCouponStores);

        loadBrandInfo(ListStream.ofMap(couponMap)
                .filterNot(CouponActivityDetailActivity::couponHasNoBrand)
                .map(CouponActivityDetailActivity::getCouponBrandId)
                .distinct()
                .toList()
        );

        // Like the voucher path, this entry is removed only after the store and brand lookups have
        // added theirs.
        pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
        tryBindContent();
    }

    private void onCouponInfoFailed(boolean needLogout, String errorCode, String msg) {
        Utility.showRequestFailureDialog(mContext, needLogout, msg);
        setErrorStatus(true);
        pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
        tryBindContent();
    }

    private void putVoucherBean(CouponActivityDetailVoucherBean b) {
        // A later bean with the same voucher id replaces the earlier one.
        voucherBeans.put(b.getVoucherId(), b);
    }

    private void putCouponBean(CouponActivityDetailCouponBean b) {
        couponBeans.put(b.getCouponId(), b);
    }

    /**
     * Returns a stored bean or a new bean holding only the id, so every voucher id in the activity
     * still gets a row when its lookup failed or was skipped.
     */
    private CouponActivityDetailVoucherBean getVoucherBean(Integer id) {
        final CouponActivityDetailVoucherBean voucher = voucherBeans.get(id);
        return null != voucher? voucher : new CouponActivityDetailVoucherBean(id);
    }

    /**
     * Same fallback as getVoucherBean: an id with no loaded data still gets a row, built from an
     * empty bean.
     */
    private CouponActivityDetailCouponBean getCouponBean(Integer id) {
        final CouponActivityDetailCouponBean coupon = couponBeans.get(id);
        return coupon != null ? coupon : new CouponActivityDetailCouponBean(id);
    }

    /**
     * Merges with putAll, so the activity-brand lookup and the coupon or voucher brand lookups add
     * to one shared map.
     */
    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> _brandInfoMap){
        brandInfoMap.putAll(_brandInfoMap);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        tryBindContent();
    }

    /**
     * Internal and external point lookups register under the same provider name; each removes one
     * entry, so both must finish before binding.
     */
    private void onPointInfoLoaded(Map<Integer, PointInformationResponseBean> _pointInfoMap){
        pointInfoMap.putAll(_pointInfoMap);
        pendingRequests.remove(getPointInfoProvider().getClass().getName());
        tryBindContent();
    }

    private void onExternalPointInfoLoaded(Map<Integer, PointInformationResponseBean> _pointInfoMap){
        externalPointInfoMap.putAll(_pointInfoMap);
        pendingRequests.remove(getPointInfoProvider().getClass().getName());
        tryBindContent();
    }

    /**
     * The activity request adds this listener's class name to pendingRequests; onRequestDone
     * removes whatever name the API layer passes as apiName.
     */
    private RequestCallback couponActivityListener = new RequestCallback<CouponActivityInformationResponse>() {
        @Override
        public void onRequestSuccess(CouponActivityInformationResponse response) {
            // The response is searched for the entry whose id matches activityId. If there is no
            // match, the error state is shown and activityData stays null, so nothing is bound.
            ListStream.of(response.getData())
                    .filter((i) -> i.getCoupon_activity_id() == activityId)
                    .findFirst()
                    .ifPresentOrElse((ActivityInfo) -> {
                        setErrorStatus(false);

                        // activityData is set here and before any follow-up loads start, so
                        // tryBindContent can bind as soon as all requests finish.
                        activityData = new CouponActivityData(activityId, ActivityInfo);
                        activityData.setActivityContent(ActivityInfo.getContent());
                        activityData.setActivityCouponIdList(ActivityInfo.getCoupon_ids());
                        activityData.setActivityVoucherIdList(ActivityInfo.getVoucher_ids());

                        // The activity's own brand is fetched separately from coupon and voucher
                        // brands; its result fills in the brand logo and title in
                        // bindActivityInfo.
                        List<Integer> brandIds = new ArrayList<>();
                        brandIds.add(ActivityInfo.getBrand_id());
                        loadBrandInfo(brandIds);

                        // Coupon info is always requested, even with an empty id list, but voucher
                        // info is skipped for an empty list inside loadVoucherInfo.
                        loadCouponInfo(ActivityInfo.getCoupon_ids());
                        loadVoucherInfo(ActivityInfo.getVoucher_ids());

                        // Point lookups run only for "point" redemption; bindPointList hides the
                        // point section for every other type.
                        if(TextUtils.equals(ActivityInfo.getRedeem_type(), "point")) {
                            // Point ids are collected into a Set, so two conditions that use the
                            // same point id cause one lookup.
                            final Set<Integer> pointIds = ListStream.of(ActivityInfo.getPoint_condition())
                                    .map(PointConditionBean::getPoint_id)
                                    .collect(Collectors.toSet());
                            loadPointInfo(pointIds);

                            final Set<Integer> externalPointIds = ListStream.of(ActivityInfo.getExternal_point_condition())
                                .map(PointConditionBean::getPoint_id)
                                .collect(Collectors.toSet());

                            loadExternalPointInfo(externalPointIds);
                        }
                    }, () -> setErrorStatus(true));
        }

        @Override
        public void onRequestFailure(boolean isTokenExpired, String code, String msg) {
            // Shows the failure dialog and error state; activityData stays null, so later binding
            // only dismisses the progress dialog.
            Utility.showRequestFailureDialog(mContext, isTokenExpired, msg);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String apiName) {
            // Also runs on the failure path, which is what lets tryBindContent dismiss the
            // progress dialog after an error.
            pendingRequests.remove(apiName);
            tryBindContent();
        }
    };

    /**
     * Starts the whole chain and is rerun by the error-view retry; it asks for the one activityId
     * with full_info set, and the response is still filtered by id afterwards.
     */
    private void loadActivityInfo(){
        final List<Integer> coupon_activity_ids = new ArrayList<>();
        coupon_activity_ids.add(activityId);
        CouponActivityInformationBody.Params couponActivityInformationBodyParams = new CouponActivityInformationBody.Params();
        couponActivityInformationBodyParams.setCoupon_activity_ids(coupon_activity_ids);
        couponActivityInformationBodyParams.setFull_info(true);
        CouponActivityInformationBody CouponActivityInformationBody = new CouponActivityInformationBody(couponActivityInformationBodyParams);

        showProgressDialog();
        pendingRequests.add(couponActivityListener.getClass().getName());
        CouponActivityAPI.getInstance().couponActivityInformation(CouponActivityInformationBody, new ApiObserver<>(mContext, couponActivityListener));
    }

    /**
     * Called up to three times per load: for the activity brand, coupon brands and voucher brands.
     * Each call adds its own entry under the same provider name.
     */
    private void loadBrandInfo(final List<Integer> brandIds){
        if(getBrandInfoProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIds, this::onBrandInfoLoaded);
        }
    }

    /**
     * With no coupon provider nothing is registered and couponBeans stays empty, so each coupon
     * row is built from an id-only bean.
     */
    private void loadCouponInfo(final List<Integer> coupon_ids) {
        if(getMyCouponInfoProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getMyCouponInfoProvider().getClass().getName());
            getMyCouponInfoProvider().getCouponInformation(
                    coupon_ids,
                    false,
                    this::onCouponInfoLoaded,
                    this::onCouponInfoFailed
            );
        }
    }

    private void loadVoucherInfo(final List<Integer> voucherIds) {
        // An empty voucher list skips the request and adds no pending entry, so it cannot hold up
        // binding.
        if(getVoucherInfoProvider() != null && !voucherIds.isEmpty()) {
            showProgressDialog();
            pendingRequests.add(getVoucherInfoProvider().getClass().getName());
            getVoucherInfoProvider().getVoucherInformation(
                    voucherIds,
                    false,
                    this::onVoucherInfoLoaded,
                    this::onVoucherInfoFailed);
        }
    }

    private void loadPointInfo(final Set<Integer> pointIds){
        // Unlike the other loaders, this one calls the point provider without a null check.
        pendingRequests.add(getPointInfoProvider().getClass().getName());
        getPointInfoProvider().getPointInformation(
                pointIds,
                this::onPointInfoLoaded
        );
    }

    private void loadExternalPointInfo(final Set<Integer> pointIds){
        // Registers a second entry under the same name as loadPointInfo, so the two point
        // callbacks must both finish.
        pendingRequests.add(getPointInfoProvider().getClass().getName());
        getPointInfoProvider().getExternalPointInformation(
                pointIds,
                this::onExternalPointInfoLoaded
        );
    }


    /**
     * Runs only from tryBindContent once every request has finished and activityData exists. Brand
     * data is copied into activityData first, so the logo below uses the looked-up image.
     */
    private void bindActivityInfo(){
        final BrandInformationBean brandInfo = brandInfoMap.get(activityData.getBrandId());
        if(brandInfo != null){
            activityData.setBrandTitle(brandInfo.getTitle());
            activityData.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());
        }

        ImageHelper.loadImage(mContext, headerImage, activityData.getActivityImageUrl());

        ImageHelper.loadRoundImage(mContext, brandImage, activityData.getBrandImageUrl(), true);
        setNavTitleText(activityData.getActivityTitle());

        titleView.setText(activityData.getActivityTitle());

        final List<KeyValueBean> metaList = activityData.getMeta();

        // The date pattern comes from a configurable string resource; start and end are formatted
        // with it and then placed into the redeem-period value string.
        final SimpleDateFormat format = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("couponactivity_datetimeformat")));
        final String start = Utility.getDisplayDateFromResponse(mContext, activityData.getActivityStartDatetime(), format);
        final String end = Utility.getDisplayDateFromResponse(mContext, activityData.getActivityEndDatetime(), format);

        // The redeem period is added as an extra meta row, with the key and a formatted value of
        // start and end, in front of the activity's own meta entries.
        KeyValueBean redeemDuration = new KeyValueBean();
        redeemDuration.setKey(getString(AppConfig.getInstance().getStringId("couponactivitydetail_redeemdurationkey")));
        redeemDuration.setValue(getString(AppConfig.getInstance().getStringId("couponactivitydetail_redeemdurationvalue"), start, end));

        //add to first
        metaList.add(0, redeemDuration);

        // All meta rows, redeem period first, go into one KeyValueView, which is the only item in
        // the info form.
        final KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.keyValueTextSize)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_background_second_text")))
                .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                .addKeyValueDataList(metaList)
                .build();

        final FormAdapter infoFormAdapter = new FormAdapter();
        infoFormAdapter.addItem(keyValueView);
        infoFormView.setAdapter(infoFormAdapter);

        //兌換按鈕
       if(TextUtils.equals(activityData.getActivityStatus(), "opening")){
            // For an open activity the label depends on the redeem type; other types keep the
            // button's current text, and the button stays enabled.
            switch (activityData.getActivityRedeemType()) {
                case "free":
                    actionButton.setText(getString(AppConfig.getInstance().getStringId("couponactivitydetail_b_free")));
                    break;
                case "point":
                    actionButton.setText(getString(AppConfig.getInstance().getStringId("couponactivitydetail_b_point")));
                    break;
                case "redeem_code":
                    actionButton.setText(getString(AppConfig.getInstance().getStringId("couponactivitydetail_b_redeemcode")));
                    break;
            }
       } else {
           // Any status other than "opening" disables the button; only "closed" and "unopened"
           // change its text.
           actionButton.setEnabled(false);
           switch (activityData.getActivityStatus()) {
               case "closed":
                   actionButton.setText(getString(AppConfig.getInstance().getStringId("couponactivitydetail_b_closed")));
                   break;
               case "unopened":
                   actionButton.setText(getString(AppConfig.getInstance().getStringId("couponactivitydetail_b_unopened")));
                   break;
           }
       }

        //如果有其他文字說明
        if(!TextUtils.isEmpty(activityData.getActivityContent())) {
            // HTML content goes to the WebView; with none, the whole content section is hidden.
            AppUtils.loadHtml(mContext, contentWebView, activityData.getActivityContent());
        }
        else {
            contentContainer.setVisibility(View.GONE);
        }
    }

    private void bindCouponAndVoucherList() {
        // The divider between ticket rows is zero wide and verticalSpacing tall, so it only adds
        // space.
        final int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.dividerSize);
        final FormAdapter ticketFormAdapter = new FormAdapter();

        // Rows follow the activity's id order, coupons first and then vouchers; ids missing from
        // the bean maps still get rows through the id-only fallback beans.
        ListStream.of(activityData.getActivityCouponIdList())
                    .map(this::getCouponBean)
                    .forEachIndexed((int i, CouponActivityDetailCouponBean b) -> addCouponItem(ticketFormAdapter, i, b));

        ListStream.of(activityData.getActivityVoucherIdList())
                .map(this::getVoucherBean)
                .forEachIndexed((int i, CouponActivityDetailVoucherBean b) -> addVoucherItem(ticketFormAdapter, i, b));

        ticketFormView.setDividerDrawable(Utility.generateDividerDrawable(mContext, 0, verticalSpacing));
        // SHOW_DIVIDER_MIDDLE puts spacing only between rows, with none above the first or below
        // the last.
        ticketFormView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        ticketFormView.setAdapter(ticketFormAdapter);
    }

    private void bindPointList(){
        // Any redeem type other than "point" hides the point section and skips the helper setup.
        if(!TextUtils.equals(activityData.getActivityRedeemType(), "point")) {
            pointContainer.setVisibility(View.GONE);
            return;
        }

        // The helper gets the same map instances this screen fills, for use when a redeem runs.
        redeemHelper.setPointInfoMap(pointInfoMap);
        redeemHelper.setExternalPointInfoMap(externalPointInfoMap);

        final FormAdapter pointFormAdapter = new FormAdapter();
        // Internal point rows come first, then external ones, each in the order given by the
        // activity's conditions.
        ListStream.of(activityData.getPointCondition())
                .forEach((PointConditionBean c) -> addPointItem(pointFormAdapter, c));

        ListStream.of(activityData.getExternalPointCondition())
                .forEach((PointConditionBean c) -> addExternalPointItem(pointFormAdapter, c));

        pointFormView.setAdapter(pointFormAdapter);
    }

    private void addVoucherItem(FormAdapter formAdapter, int position, CouponActivityDetailVoucherBean v) {
        // A missing brand becomes a blank BrandInformationBean, so createTicketView always gets an
        // object.
        BrandInformationBean brand = brandInfoMap.get(v.getBrandId());
        if(brand == null) brand = new BrandInformationBean();

        List<KeyValueBean> itemMeta = new ArrayList<>();
        // The duration is joined as label, colon and value, with labels "Valid", ":" and "30 days"
        // giving "Valid:30 days". It is set as the key, and the value is left empty.
        final String durationStr = String.format("%s%s%s", getString(AppConfig.getInstance().getStringId("couponactivitydetail_redeemcouponduration")), getString(AppConfig.getInstance().getStringId("g_colon")), v.getVoucherDuration());
        KeyValueBean redeemDuration = new KeyValueBean();
        redeemDuration.setKey(durationStr);
        itemMeta.add(redeemDuration);
        final TicketView item = createTicketView(brand)
                .setTitleText(v.getVoucherName())
                .setKeyValueData(itemMeta);

        // Tapping a voucher row opens the voucher detail page through VoucherReflectHelper, using
        // only the voucher id.
        item.setItemClickListener((View view) -> openVoucherDetail(v, view));

        // The image loads asynchronously; the callback sets the bitmap with the left mask after
        // the row has been added to the adapter.
        ImageHelper.loadImageBitmap(mContext, v.getVoucherImageUrl(), (Bitmap b) -> applyVoucherMask(item, b));

        formAdapter.addItem(item);
    }

    private void openVoucherDetail(CouponActivityDetailVoucherBean v, View view) {
        VoucherReflectHelper.getInstance().openVoucherDetailPage(mContext, v.getVoucherId());
    }

    private static void applyVoucherMask(TicketView item, Bitmap b) {
        item.setImageBitmap(b, AppConfig.getInstance().getDrawableId("img_common_coupon_mask_left"));
    }

    private void addCouponItem(FormAdapter formAdapter, int position, CouponActivityDetailCouponBean c) {
        // Built like addVoucherItem, plus a second meta row for store availability.
        BrandInformationBean brand = brandInfoMap.get(c.getBrandId());
        if(brand == null) brand = new BrandInformationBean();

        List<KeyValueBean> itemMeta = new ArrayList<>();
        final String durationStr = String.format("%s%s%s"
                , getString(AppConfig.getInstance().getStringId("couponactivitydetail_redeemcouponduration"))
                , getString(AppConfig.getInstance().getStringId("g_colon"))
                , c.getCouponDuration()
        );
        KeyValueBean redeemDuration = new KeyValueBean();
        redeemDuration.setKey(durationStr);
        itemMeta.add(redeemDuration);

        final String couponInfoStr;
        // When every brand accepts the coupon, only the total goes into the string; otherwise the
        // store count from onStoreInfoLoaded comes before the total. If no store data arrived, the
        // count is whatever the bean held before.
        if(c.isAll_brands_avaliable()){
            couponInfoStr = getString(AppConfig.getInstance().getStringId("couponactivitydetail_redeemcouponinfoallbrands"), c.getCouponTotal());
        }
        else{
            couponInfoStr =  getString(AppConfig.getInstance().getStringId("couponactivitydetail_redeemcouponinfo"), c.getCouponAvailableStore(), c.getCouponTotal());
        }
        KeyValueBean redeemInfo = new KeyValueBean();
        redeemInfo.setKey(couponInfoStr);
        itemMeta.add(redeemInfo);

        final TicketView item = createTicketView(brand)
                .setTitleText(c.getCouponName())
                .setKeyValueData(itemMeta);

        item.setItemClickListener((View view) -> openCouponDetail(c, view));

        ImageHelper.loadImageBitmap(mContext, c.getCouponImageUrl(), (Bitmap b) -> applyCouponMask(item, b));

        formAdapter.addItem(item);
    }

    private void openCouponDetail(CouponActivityDetailCouponBean c, View view) {
        // Opens the coupon detail route with the coupon id as an int extra.
        RouterBuilder.getInstance().build(getString(R.string.couponDetailRoute))
                .withInt("coupon_detail_coupon_id", c.getCouponId())
                .navigate(mContext);
    }

    private static void applyCouponMask(TicketView item, Bitmap b) {
        item.setImageBitmap(b, AppConfig.getInstance().getDrawableId("img_common_coupon_mask_left"));
    }

    private void addPointItem(FormAdapter formAdapter, PointConditionBean c){
        // With no loaded data for this point id, an empty bean is used, so the row still shows the
        // required amount, with whatever title an empty bean gives.
        PointInformationResponseBean pointInfo = pointInfoMap.get(c.getPoint_id());

        if(pointInfo == null)
            pointInfo = new PointInformationResponseBean();

        final CouponRowView pointView = new CouponRowView(mContext)
                .setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_foreground_second_text")))
                .setUnitColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_foreground_second_text")))
                .setAmountColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_foreground_emphasize_text")))
                .setTitle(pointInfo.getTitle())
                .setAmount(c.getAmount());

        // Both internal and external rows take their unit from the one point provider; with no
        // provider the row has no unit.
        if(getPointInfoProvider() != null)
            pointView.setUnit(getPointInfoProvider().getPointUnit());

        formAdapter.addItem(pointView);
    }

    private void addExternalPointItem(FormAdapter formAdapter, PointConditionBean c){
        // Same as addPointItem, but titles are read from the external point map.
        PointInformationResponseBean pointInfo = externalPointInfoMap.get(c.getPoint_id());

        if(pointInfo == null)
            pointInfo = new PointInformationResponseBean();

        final CouponRowView pointView = new CouponRowView(mContext)
                .setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_foreground_second_text")))
                .setUnitColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_foreground_second_text")))
                .setAmountColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_detail_content_foreground_emphasize_text")))
                .setTitle(pointInfo.getTitle())
                .setAmount(c.getAmount());

        if(getPointInfoProvider() != null)
            pointView.setUnit(getPointInfoProvider().getPointUnit());

        formAdapter.addItem(pointView);
    }

    private void buildContentViews(){
        final List<ContentViewBean> contentViewList = new ArrayList<>();
        // Sections are stacked in this order: info, points, tickets, HTML content. A hidden
        // container keeps its place in the list.
        contentViewList.add(new ContentViewBean(infoContainer, 101));
        contentViewList.add(new ContentViewBean(pointContainer, 102));
        contentViewList.add(new ContentViewBean(ticketContainer, 101));
        contentViewList.add(new ContentViewBean(contentContainer, 102));

        // Replaces contentView's section list on each bind and builds it again.
        contentView.setContentViewList(contentViewList);
        contentView.build();
    }

    private void tryBindContent(){
        // Binding waits until every load has removed its entry. Each completion or failure calls
        // this method, so only the last one to finish does the work.
        if(pendingRequests.isEmpty()) {
            // The progress dialog is dismissed here once nothing is pending, even when
            // activityData is null after a failed or unmatched activity lookup.
            dismissProgressDialog();

            // The order is fixed: bindActivityInfo must run first, because it copies brand data
            // into activityData and sets the button and content, and the sections are attached
            // only after all adapters are set.
            if(activityData != null){
                bindActivityInfo();
                bindPointList();
                bindCouponAndVoucherList();
                buildContentViews();
            }
        }
    }

    /**
     * Builds a ticket row with fixed left image size and left and right masks; the caller adds
     * title, meta, click handling and image.
     */
    private TicketView createTicketView(BrandInformationBean brandInfo) {
        final TicketView ticket = new TicketView(mContext)
                .setLeftLayoutSize(getResources().getDimensionPixelSize(R.dimen.ticketLeftWidth), getResources().getDimensionPixelSize(R.dimen.ticketLeftHeight))
                .setLeftLayoutMask(AppConfig.getInstance().getDrawableId("img_common_coupon_mask_left"))
                .setContentViewMask(AppConfig.getInstance().getDrawableId("img_common_coupon_mask_right"));
        // Meta rows are shown on a single line each.
        ticket.getDescriptionView().getKeyValueView().setIsItemSingleLine(true);

        // In single-brand mode the brand icon and label are hidden; otherwise they come from the
        // brand's small feature image and title.
        if(AppConfig.getInstance().getSettings().isSingleBrand()){
            ticket.getDescriptionView().getIconLabelContainer().setVisibility(View.GONE);
        } else {
            ticket.setIconImageUrl(brandInfo.getFeature_image_small().getUrl())
                    .setLabelText(brandInfo.getTitle());
        }
        return ticket;
    }
}
