/*
 * Shows the detail page of one point activity and lets the member redeem it. onCreate reads the
 * activity id from the intent, builds the views and requests the activity. When the activity
 * arrives, brand and point details are requested for it, and renderWhenLoaded draws the page only
 * after every outstanding request has reported back. The requests share pendingRequests as a
 * countdown keyed by class name, and their results collect in activityData, brandInfoMap and
 * pointInfoMap for the render step to read. The action button goes through a login check; if the
 * member must log in first, the redeem is retried once in onResume, and scrolling fades the header
 * in over the feature image.
 */
package com.ixvovo.mmrmpointactivity;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.ixvovo.mmrmbase.formitem.PointView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.model.backend.pointactivity.ObtainPointBean;
import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmpointactivity.helper.PointActivityRedeemHelper;
import com.ixvovo.mmrmpointactivity.model.backend.PointActivityInformationBody;
import com.ixvovo.mmrmpointactivity.model.backend.PointActivityInformationResponse;
import com.ixvovo.mmrmpointactivity.model.backend.RedeemPointActivityResponse;
import com.ixvovo.mmrmpointactivity.model.local.PointActivityData;
import com.ixvovo.mmrmpointactivity.model.local.PointActivityDetailPointBean;
import com.ixvovo.mmrmpointactivity.network.PointActivityAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.adapter.DividerField;
import app.backdrop.DrawableFactory;
import textstyle.TextStyler;
import app.util.AppUtils;
import app.util.ScreenUtils;
import router.RouterBuilder;
import app.form.FormAdapter;
import stream.StreamCollectors;
import stream.ListStream;

public class PointActivityDetailActivity extends BaseActivity {
    private ImageView activityImage;
    private ImageView backButton;
    /**
     * Height of the feature image in pixels, read after layout. It stays 0 until then, which the
     * scroll listener treats as not yet measured.
     */
    private int imageHeight;
    private MaskableFrameLayout brandFrame;
    private ImageView brandImage;
    private TextView actionButton;
    private ConstraintLayout headerLayout;
    private RelativeLayout toolbarLayout;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private FormView metaFormView;
    private RelativeLayout obtainPointsLayout;
    private FormView obtainPointsFormView;
    private FrameLayout contentLayout;
    private WebView contentWebView;
    private ContentView contentView;
    private ImageScrollView scrollView;
    /**
     * Built from the matching response entry and null until loaded. While it is null,
     * renderWhenLoaded skips binding and checkLoginAndRedeem does nothing.
     */
    private PointActivityData activityData;
    private PointActivityRedeemHelper redeemHelper;
    /**
     * Set when a logged-out member starts a redeem; onResume checks it and clears it.
     */
    private boolean pendingRedeem;
    /**
     * Taken from the intent extra point_activity_detail_activity_id; stays 0 when the intent has
     * no extras.
     */
    private int pointActivityId;
    /**
     * Point info and brand info by id, merged in by the provider callbacks and read only when the
     * page is rendered.
     */
    private Map<Integer, PointInformationResponseBean> pointInfoMap = new HashMap<>();
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    // Class names of the requests still running; the page is rendered once this is empty.
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Handles the activity request. Its class name is the key this request holds in
     * pendingRequests: it is added in requestActivityInformation and removed in onRequestDone.
     */
    private RequestCallback<PointActivityInformationResponse> informationCallback = new RequestCallback<PointActivityInformationResponse>() {
        @Override // com.ixvovo.wmaapikit.network.RequestCallback
        public void onRequestSuccess(PointActivityInformationResponse response) {
            // The response may hold several entries. Only the first whose id equals
            // pointActivityId is used, and if none matches, the page goes into its error state.
            ListStream.of(response.getData())
                    .filter(this::isSameActivity)
                    .findFirst()
                    .ifPresentOrElse(this::onActivityInfoLoaded, this::onActivityInfoFailed);
        }

        @Override // com.ixvovo.wmaapikit.network.RequestCallback
        public void onRequestFailure(boolean showErrorDialog, String errorCode, String msg) {
            // Shows the failure dialog according to showErrorDialog, then switches to the error
            // view, where a tap calls requestActivityInformation again.
            Utility.showRequestFailureDialog(PointActivityDetailActivity.this.mContext, showErrorDialog, msg);
            PointActivityDetailActivity.this.setErrorStatus(true);
        }

        @Override // com.ixvovo.wmaapikit.network.RequestCallback
        public void onRequestDone(String method) {
            PointActivityDetailActivity.this.pendingRequests.remove(method);
            PointActivityDetailActivity.this.renderWhenLoaded();
        }

        private boolean isSameActivity(PointActivityInformationBean data) {
            return data.getPoint_activity_id() == PointActivityDetailActivity.this.pointActivityId;
        }

        // Clears any error state left from an earlier failed attempt, then starts the follow-up
        // brand and point requests. Each one adds its key before its call, so renderWhenLoaded
        // keeps waiting for it.
        private void onActivityInfoLoaded(PointActivityInformationBean responseData) {
            PointActivityDetailActivity.this.setErrorStatus(false);
            PointActivityDetailActivity.this.activityData = new PointActivityData(responseData);
            List<Integer> brandIds = new ArrayList<>();
            brandIds.add(Integer.valueOf(responseData.getBrand_id()));
            // Without a brand provider no brand request is made, and bindActivityData leaves the
            // brand fields that PointActivityData already holds.
            if (PointActivityDetailActivity.this.getBrandInfoProvider() != null) {
                PointActivityDetailActivity.this.pendingRequests.add(PointActivityDetailActivity.this.getBrandInfoProvider().getClass().getName());
                PointActivityDetailActivity.this.getBrandInfoProvider().getBrandInformation(brandIds, this::onBrandInfoLoaded);
            }
            // The point ids of all obtain points go into a Set, so an id listed by two obtain
            // points is requested only once.
            PointActivityDetailActivity.this.requestPointInformation(ListStream.of(responseData.getObtain_points()).map(ObtainPointBean::getPoint_id).collect(StreamCollectors.toSet()));
        }

        private void onActivityInfoFailed() {
            PointActivityDetailActivity.this.setErrorStatus(true);
        }

        // The provider's map is merged into the activity's own. Existing entries are replaced only
        // when the same id comes back again.
        private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> brandInfoMap) {
            PointActivityDetailActivity.this.brandInfoMap.putAll(brandInfoMap);
            PointActivityDetailActivity.this.pendingRequests.remove(PointActivityDetailActivity.this.getBrandInfoProvider().getClass().getName());
            PointActivityDetailActivity.this.renderWhenLoaded();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_point_activity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. Views must be bound before setupViews styles them, and
        // initRedeemHelper reads the pointActivityId that requestActivityInformation then sends.
        bindViews();
        initRedeemHelper();
        setupViews();
        requestActivityInformation();
    }

    private void bindViews() {
        this.activityImage = (ImageView) findViewById(R.id.activityImage);
        this.brandImage = (ImageView) findViewById(R.id.brandImage);
        this.headerLayout = (ConstraintLayout) findViewById(R.id.headerLayout);
        this.backButton = (ImageView) findViewById(R.id.backButton);
        this.toolbarLayout = (RelativeLayout) findViewById(R.id.toolbarLayout);
        this.actionButton = (TextView) findViewById(R.id.actionButton);
        this.brandFrame = (MaskableFrameLayout) findViewById(R.id.brandFrame);
        this.scrollView = (ImageScrollView) findViewById(R.id.scrollView);
        this.contentView = (ContentView) findViewById(R.id.contentView);
    }

    private void initRedeemHelper() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 for a missing key, so without this extra the request is made
            // for activity id 0.
            this.pointActivityId = getIntent().getExtras().getInt("point_activity_detail_activity_id");
        }
        this.redeemHelper = new PointActivityRedeemHelper(this.mContext);
        // The helper's load events show and hide the progress dialog, and a successful redeem
        // opens the result screen.
        this.redeemHelper.setRedeemListener(new PointActivityRedeemHelper.PointActivityRedeemListener() {
            @Override // com.ixvovo.mmrmpointactivity.helper.PointActivityRedeemHelper.PointActivityRedeemListener
            public void onStartLoad() {
                PointActivityDetailActivity.this.showProgressDialog();
            }

            @Override // com.ixvovo.mmrmpointactivity.helper.PointActivityRedeemHelper.PointActivityRedeemListener
            public void onFinishLoad() {
                PointActivityDetailActivity.this.dismissProgressDialog();
            }

            @Override // com.ixvovo.mmrmpointactivity.helper.PointActivityRedeemHelper.PointActivityRedeemListener
            public void onRedeemSuccess(RedeemPointActivityResponse response) {
                // The response data is serialized to JSON with Gson and passed to the redeem
                // result route as the string extra point_activity_redeem_result_json, so that
                // screen receives it as text.
                String resultJsonString = new Gson().toJson(response.getData());
                RouterBuilder.getInstance().build(PointActivityDetailActivity.this.getString(R.string.redeemResultPath)).withString("point_activity_redeem_result_json", resultJsonString).navigate(PointActivityDetailActivity.this.mContext);
            }
        });
    }

    private void setupViews() {
        setTransparentNavigationAndStatusTextColor(this.toolbarLayout, this.headerLayout);
        setOnErrorViewClickListener(view -> onErrorViewClick(view));
        ImagesHelper imagesConfig = AppConfig.getInstance().getImagesHelper();
        ConstraintLayout.LayoutParams containerLayoutParams = (ConstraintLayout.LayoutParams) this.activityImage.getLayoutParams();
        // The configured ratio replaces the image's dimension ratio only when it is non-empty;
        // otherwise the ratio from the layout stays.
        if (!TextUtils.isEmpty(imagesConfig.getPointActivityDetail().getSize_ratio().getDimenRatio())) {
            containerLayoutParams.dimensionRatio = imagesConfig.getPointActivityDetail().getSize_ratio().getDimenRatio();
        }
        this.brandImage.setBackgroundColor(AppConfig.getInstance().getColorValue("image_placeholder"));
        TextStyler.applyButtonStyle(this.actionButton);
        this.actionButton.setOnClickListener(view -> onActionClick(view));
        this.backButton.setImageResource(AppConfig.getInstance().getDrawableResId("btn_nav_back_transparent_n"));
        this.backButton.setOnClickListener(view -> onBackClick(view));
        // Posting defers the height read until after the view has been laid out, so getHeight
        // returns the measured size.
        this.activityImage.post(() -> measureImageHeight());
        this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fade the header in while the feature image scrolls out of view.
                if (PointActivityDetailActivity.this.imageHeight != 0 && scrollY <= PointActivityDetailActivity.this.imageHeight) {
                    // Alpha grows linearly with scrolling. With an image 600 px high, scrolling
                    // 150 px gives 0.25 and 600 px gives 1.0; past the image height no update is
                    // made, so the last value stays.
                    float alpha = (float) scrollY / PointActivityDetailActivity.this.imageHeight;
                    PointActivityDetailActivity.this.headerLayout.setAlpha(alpha);
                    // The status bar color follows the same alpha only on API 23 and up, and only
                    // when the status-bar-padding setting is off.
                    if (!AppConfig.getInstance().getSettings().isParallaxImageDetailStatusBarPaddingEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int statusBarColor = ContextCompat.getColor(PointActivityDetailActivity.this.mContext, AppConfig.getInstance().getColorResId("common_navigation_bar_background"));
                        PointActivityDetailActivity.this.getWindow().setStatusBarColor(Utility.adjustAlpha(statusBarColor, alpha));
                    }
                }
            }
        });
        // The title, obtain-points and content sections are inflated against contentView without
        // attaching them; bindContentViews hands them over later.
        this.titleLayout = (RelativeLayout) LayoutInflater.from(this.mContext).inflate(R.layout.detail_title, this.contentView, false);
        this.titleView = (TextView) this.titleLayout.findViewById(R.id.titleText);
        this.metaFormView = (FormView) this.titleLayout.findViewById(R.id.metaFormView);
        this.titleView.setTextColor(AppConfig.getInstance().getColorValue("common_detail_content_foreground_main_text").intValue());
        this.obtainPointsLayout = (RelativeLayout) LayoutInflater.from(this.mContext).inflate(R.layout.detail_obtain_points, this.contentView, false);
        this.obtainPointsFormView = (FormView) this.obtainPointsLayout.findViewById(R.id.obtainPointsFormView);
        TextView pointsView = (TextView) this.obtainPointsLayout.findViewById(R.id.obtainPointsTitle);
        pointsView.setTextColor(AppConfig.getInstance().getColorValue("common_detail_content_background_second_text").intValue());
        pointsView.setText(AppConfig.getInstance().getStringResId("pointactivitydetail_obtainpoints"));
        this.contentLayout = (FrameLayout) LayoutInflater.from(this.mContext).inflate(R.layout.detail_content, this.contentView, false);
        this.contentWebView = (WebView) this.contentLayout.findViewById(R.id.contentWebView);
        this.contentLayout.setBackgroundColor(AppConfig.getInstance().getColorValue("html_background"));
        // A single-brand setup hides the brand frame. Otherwise the title is narrowed so it leaves
        // room for the frame.
        if (AppConfig.getInstance().getSettings().isSingleBrand()) {
            this.brandFrame.setVisibility(View.GONE);
        } else {
            // Width is screen width minus titleWidthOffset minus the brand frame's right margin;
            // for example, 1080 − 200 − 32 gives 848 px.
            this.titleView.getLayoutParams().width = (ScreenUtils.getScreenWidth((Activity) this.mContext) - this.mContext.getResources().getDimensionPixelSize(R.dimen.titleWidthOffset)) - ((ViewGroup.MarginLayoutParams) this.brandFrame.getLayoutParams()).rightMargin;
        }
        // Only the exact setting "hide" turns the feature image shadow off; any other value,
        // including null, shows it.
        if (TextUtils.equals(AppConfig.getInstance().getSettings().getFeatureImageShadowSettings(), "hide")) {
            setShadowImageVisibility(false, false);
        } else {
            setShadowImageVisibility(true, true);
        }
    }

    private void onErrorViewClick(View v) {
        requestActivityInformation();
    }

    private void onActionClick(View v) {
        checkLoginAndRedeem();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void measureImageHeight() {
        this.imageHeight = this.activityImage.getHeight();
    }

    /**
     * Asks for this one activity with full_info set. The same method serves as the retry from the
     * error view.
     */
    private void requestActivityInformation() {
        List<Integer> activityIdList = new ArrayList<>();
        activityIdList.add(Integer.valueOf(this.pointActivityId));
        PointActivityInformationBody.Params activityParams = new PointActivityInformationBody.Params();
        activityParams.setPoint_activity_ids(activityIdList);
        activityParams.setFull_info(true);
        PointActivityInformationBody body = new PointActivityInformationBody(activityParams);
        showProgressDialog();
        // The key is added before the call, so renderWhenLoaded cannot complete while this request
        // is in flight.
        this.pendingRequests.add(this.informationCallback.getClass().getName());
        PointActivityAPI.getInstance().pointActivityInformation(body, new ApiObserver<>(this.mContext, this.informationCallback));
    }

    /**
     * The list order is the order handed to ContentView: title and meta first, then the obtain
     * points, then the HTML content.
     */
    private void bindContentViews() {
        List<ContentViewBean> contentViewList = new ArrayList<>();
        ContentViewBean metaContent = new ContentViewBean(this.titleLayout, 102);
        contentViewList.add(metaContent);
        ContentViewBean pointsContent = new ContentViewBean(this.obtainPointsLayout, 101);
        contentViewList.add(pointsContent);
        ContentViewBean webContent = new ContentViewBean(this.contentLayout, 102);
        contentViewList.add(webContent);
        this.contentView.setContentViewList(contentViewList);
        this.contentView.build();
    }

    /**
     * The provider's class name is added as the key before asking, matching the removal in
     * onPointInfoLoaded.
     */
    private void requestPointInformation(Set<Integer> pointIdSet) {
        this.pendingRequests.add(getPointInfoProvider().getClass().getName());
        getPointInfoProvider().getPointInformation(pointIdSet, this::onPointInfoLoaded);
    }

    private void onPointInfoLoaded(Map<Integer, PointInformationResponseBean> pointInfoMap) {
        this.pointInfoMap.putAll(pointInfoMap);
        this.pendingRequests.remove(getPointInfoProvider().getClass().getName());
        renderWhenLoaded();
    }

    /**
     * Every result handler calls this method. It returns early until the last key is gone, then
     * dismisses the progress dialog and renders the page.
     */
    private void renderWhenLoaded() {
        if (!this.pendingRequests.isEmpty()) {
            return;
        }
        dismissProgressDialog();
        // If no activity has been loaded, only the progress dialog is dismissed and the error view
        // stays.
        if (this.activityData != null) {
            bindActivityData();
            setupPointList();
            bindContentViews();
        }
    }

    private void setupPointList() {
        int pointListDivideHeight = getResources().getDimensionPixelSize(R.dimen.pointDividerHeight);
        int pointListPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.pointPadding);
        int pointListPaddingVertical = getResources().getDimensionPixelSize(R.dimen.pointPadding);
        // The date pattern comes from the app's string config, and one formatter is shared by
        // every row.
        SimpleDateFormat pointEndDateFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringResId("pointactivitydetail_durationdatetimeformat")));
        FormAdapter adapter = new FormAdapter();
        // Each obtain point becomes one row bean, and each row adds one PointView plus a divider,
        // keeping the list order.
        ListStream.of(this.activityData.getActivityObtainPointList())
                .map(obtainPoint -> {
                    return buildPointDetail(pointEndDateFormat, obtainPoint);
                })
                .forEachIndexed((index, pointBean) -> {
                    addPointView(pointListPaddingHorizontal, pointListPaddingVertical, adapter, pointListDivideHeight, index, pointBean);
                });
        this.obtainPointsFormView.setAdapter(adapter);
    }

    /**
     * Combines the amount from the activity with the title, image and circulation end date taken
     * from pointInfoMap.
     */
    private PointActivityDetailPointBean buildPointDetail(SimpleDateFormat pointDetailDateFormat, ObtainPointBean obtainPoint) {
        PointInformationResponseBean pointInfo = this.pointInfoMap.get(obtainPoint.getPoint_id());
        // When the point info is missing, an empty bean is used so the row still appears with that
        // bean's default values.
        if (pointInfo == null) {
            pointInfo = new PointInformationResponseBean();
        }
        PointActivityDetailPointBean pointBean = new PointActivityDetailPointBean(obtainPoint.getPoint_id());
        pointBean.setPointAmount(obtainPoint.getAmount());
        pointBean.setPointName(pointInfo.getTitle());
        pointBean.setPointImageUrl(pointInfo.getFeature_image().getUrl());
        pointBean.setPointEndDate(Utility.getDisplayDateFromResponse(this.mContext, pointInfo.getPoint_circulate_end_datetime(), pointDetailDateFormat));
        return pointBean;
    }

    private void addPointView(int pointListPaddingHorizontal, int pointListPaddingVertical, FormAdapter adapter, int pointListDivideHeight, int index, PointActivityDetailPointBean pointBean) {
        PointView pointView = new PointView(this.mContext);
        pointView.setBackgroundDrawable(DrawableFactory.getInstance().roundedBox());
        pointView.setTitleTextColor(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorResId("common_list_main_text")));
        pointView.setPointUnitTextColor(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorResId("common_list_main_text")));
        pointView.setDescriptionTextColor(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorResId("common_list_second_text")));
        pointView.setPointTextColor(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorResId("common_list_emphasize_text")));
        pointView.setPadding(pointListPaddingHorizontal, pointListPaddingVertical, pointListPaddingHorizontal, pointListPaddingVertical);
        pointView.setTitleText(pointBean.getPointName());
        pointView.setPointText(pointBean.getPointAmount());
        pointView.setPointTextColor(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorResId("foreground_text_emphasize")));
        pointView.setDescriptionText(getString(AppConfig.getInstance().getStringResId("pointactivitydetail_duration"), pointBean.getCouponDuration()));
        // The unit text is set only when a point provider is available.
        if (getPointInfoProvider() != null) {
            pointView.setPointUnitText(getPointInfoProvider().getPointUnit());
        }
        if (!AppConfig.getInstance().getSettings().getPointActivityPointViewImageHidden()) {
            pointView.setPointImageUrl(pointBean.getPointImageUrl());
        }
        adapter.addItem(pointView);
        // No divider after the last point.
        if (index != this.activityData.getActivityObtainPointList().size() - 1) {
            // With three points, dividers follow indexes 0 and 1 but not index 2.
            adapter.addItem(new DividerField(this.mContext).setHeight(pointListDivideHeight));
        }
    }

    /**
     * When the provider found the brand, its title and small feature image override those in
     * activityData before the header is drawn.
     */
    private void bindActivityData() {
        BrandInformationBean brandInformation = this.brandInfoMap.get(this.activityData.getBrandId());
        if (brandInformation != null) {
            this.activityData.setBrandTitle(brandInformation.getTitle());
            this.activityData.setBrandImageUrl(brandInformation.getFeature_image_small().getUrl());
        }
        ImageHelper.loadImage(this.mContext, this.activityImage, this.activityData.getActivityImageUrl());
        ImageHelper.loadRoundImage(this.mContext, this.brandImage, this.activityData.getBrandImageUrl(), true);
        setNavTitleText(this.activityData.getActivityTitle());
        this.titleView.setText(this.activityData.getActivityTitle());
        KeyValueBean redeemDurationBean = new KeyValueBean();
        List<KeyValueBean> metaList = this.activityData.getMeta();
        SimpleDateFormat pointActivityDateFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringResId("pointactivity_datetimeformat")));
        String activityStartDatetime = Utility.getDisplayDateFromResponse(this.mContext, this.activityData.getActivityStartDatetime(), pointActivityDateFormat);
        String activityEndDatetime = Utility.getDisplayDateFromResponse(this.mContext, this.activityData.getActivityEndDatetime(), pointActivityDateFormat);
        redeemDurationBean.setKey(getString(AppConfig.getInstance().getStringResId("pointactivitydetail_redeemdurationkey")));
        redeemDurationBean.setValue(getString(AppConfig.getInstance().getStringResId("pointactivitydetail_redeemdurationvalue"), activityStartDatetime, activityEndDatetime));
        // The redeem period, built from the start and end datetimes, is inserted at index 0 so it
        // heads the meta rows.
        metaList.add(0, redeemDurationBean);
        KeyValueView metaKeyView = new KeyValueView(this.mContext).setKeyValueTextSize(R.dimen.metaTextSize).setKeyValueTextColor(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorResId("common_detail_content_foreground_second_text"))).setSeparator(AppConfig.getInstance().getStringResId("g_colon")).addKeyValueDataList(metaList).build();
        FormAdapter metaFormAdapter = new FormAdapter();
        metaFormAdapter.addItem(metaKeyView);
        this.metaFormView.setAdapter(metaFormAdapter);
        // An opening activity gets its label from the redeem type, free or redeem_code. Any other
        // status disables the button, and any redeem type or status not listed leaves the label
        // unchanged.
        if (TextUtils.equals(this.activityData.getActivityStatus(), "opening")) {
            String redeemType = this.activityData.getActivityRedeemType();
            if (redeemType.equals("free")) {
                this.actionButton.setText(getString(AppConfig.getInstance().getStringResId("pointactivitydetail_b_free")));
            } else if (redeemType.equals("redeem_code")) {
                this.actionButton.setText(getString(AppConfig.getInstance().getStringResId("pointactivitydetail_b_redeemcode")));
            }
        } else {
            this.actionButton.setEnabled(false);
            String activityStatus = this.activityData.getActivityStatus();
            if (activityStatus.equals("closed")) {
                this.actionButton.setText(getString(AppConfig.getInstance().getStringResId("pointactivitydetail_b_closed")));
            } else if (activityStatus.equals("unopened")) {
                this.actionButton.setText(getString(AppConfig.getInstance().getStringResId("pointactivitydetail_b_unopened")));
            }
        }
        // Empty content hides the HTML section instead of loading an empty page.
        if (!TextUtils.isEmpty(this.activityData.getActivityContent())) {
            AppUtils.loadHtml(this.mContext, this.contentWebView, this.activityData.getActivityContent());
        } else {
            this.contentLayout.setVisibility(View.GONE);
        }
    }

    protected void goBack() {
        onBackPressed();
    }

    /**
     * Does nothing until the activity is loaded. A logged-in member redeems at once; otherwise the
     * login flow starts and the redeem waits for onResume.
     */
    protected void checkLoginAndRedeem() {
        if (this.activityData != null) {
            LoginChecker.loginCheckWithThirdPartyCheck(this.mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override // com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper.MMRMLoginRetryListener
                public void onStart() {
                    PointActivityDetailActivity.this.showProgressDialog();
                }

                @Override // com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper.MMRMLoginRetryListener
                public void onFinish() {
                    PointActivityDetailActivity.this.dismissProgressDialog();
                }

                @Override // com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper.MMRMLoginRetryListener
                public void onStateLogin() {
                    PointActivityDetailActivity.this.redeemHelper.redeemPointActivity(PointActivityDetailActivity.this.activityData);
                }

                @Override // com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper.MMRMLoginRetryListener
                public void onStateNonLogin() {
                    // Retry the redeem in onResume after the user comes back from logging in.
                    PointActivityDetailActivity.this.pendingRedeem = true;
                    LoginChecker.loginCheck(PointActivityDetailActivity.this.mContext, "");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the login check again once the user returns. If still logged out nothing happens,
        // and the flag is cleared either way, so the retry is made only once.
        if (this.pendingRedeem) {
            LoginChecker.loginCheckWithThirdPartyCheck(this.mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override // com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper.MMRMLoginRetryListener
                public void onStart() {
                    PointActivityDetailActivity.this.showProgressDialog();
                }

                @Override // com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper.MMRMLoginRetryListener
                public void onFinish() {
                    PointActivityDetailActivity.this.dismissProgressDialog();
                }

                @Override // com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper.MMRMLoginRetryListener
                public void onStateLogin() {
                    PointActivityDetailActivity.this.redeemHelper.redeemPointActivity(PointActivityDetailActivity.this.activityData);
                }

                @Override // com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper.MMRMLoginRetryListener
                public void onStateNonLogin() {
                }
            });
            this.pendingRedeem = false;
        }
    }

    @Override
    public void setErrorStatus(boolean isError) {
        super.setErrorStatus(isError);
        if (isError) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int statusBarColor = ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorResId("common_navigation_bar_background"));
                getWindow().setStatusBarColor(statusBarColor);
            }
            this.headerLayout.setAlpha(1.0f);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarColor2 = ContextCompat.getColor(this.mContext, R.color.statusBar);
            getWindow().setStatusBarColor(statusBarColor2);
        }
        this.headerLayout.setAlpha(0.0f);
    }
}
