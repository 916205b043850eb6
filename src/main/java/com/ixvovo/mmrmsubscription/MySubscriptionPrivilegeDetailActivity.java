/*
 * Shows the detail screen for one subscription privilege the user holds: a header image with a
 * toolbar that fades in on scroll, a title and key-value summary, daily, monthly and spending
 * limits, usable-store info, HTML content and a use button. onCreate reads the privilege, its
 * bottom status and its program pack from JSON intent extras, inflates the section layouts and
 * binds what the extras already hold. It also starts an available-store search. When that search
 * finishes, bindIfReady binds again with the updated store data and builds the content list from
 * the three sections. The use button first tries self redemption and otherwise routes to the
 * redeem screen.
 */
package com.ixvovo.mmrmsubscription;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.InformationItem;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreResponse;
import com.ixvovo.mmrmsubscription.helper.SubscriptionSelfRedeemHelper;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionMyPrivilegeBottomStatus;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionPrivilegeData;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyProgramPack;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.adapter.DividerField;
import app.form.FormAdapter;
import router.RouterBuilder;
import stream.ListStream;
import textstyle.TextStyler;

/**
 * Relies on members inherited from BaseActivity: mContext, the progress dialog, the error status
 * and view, the navigation title and the store provider.
 */
public class MySubscriptionPrivilegeDetailActivity extends BaseActivity {

    /**
     * The user's own privilege record, parsed from an intent extra; its privilege id selects
     * privilegeData and its id is passed on when redeeming.
     */
    private SubscriptionMyPrivilegeBean myPrivilegeBean;
    /**
     * Starts empty so findPrivilegeById has a list to search before the extra is parsed; it is
     * replaced by the parsed list and forwarded as JSON to the redeem screen.
     */
    private List<SubscriptionPrivilegeData> privilegeDataList = new ArrayList<>();
    /**
     * The entry in privilegeDataList whose id matches myPrivilegeBean. A successful store search
     * updates its brand and store fields in place before the rebind.
     */
    private SubscriptionPrivilegeData privilegeData;
    /**
     * Decides the use button's label, whether it is enabled and whether it gets a click listener;
     * it must be read before setupViews runs.
     */
    private SubscriptionMyPrivilegeBottomStatus bottomStatus;
    private int privilegeId;
    private SubscriptionMyProgramPack programPack;
    /**
     * Class names of store-search providers whose requests are still pending; bindIfReady does
     * nothing until the list is empty.
     */
    private List<String> requestList = new ArrayList<>();
    /**
     * Measured height of the header image; it stays 0 until the first layout pass, and the scroll
     * listener skips any work while it is 0.
     */
    private int imageHeight;

    private ImageView unlockImage, brandImage, backButton;

    private ConstraintLayout toolbar;
    /**
     * titleLayout and storeLayout are inflated in setupViews rather than found in the activity
     * layout, and are only shown once setupContentList adds them to contentView.
     */
    private RelativeLayout titleLayout, storeLayout, headerLayout;
    private TextView useButton, titleText, storeInfoText;
    /**
     * The key-value form lives inside titleLayout and the restriction form inside storeLayout, so
     * both are null until setupViews inflates those layouts.
     */
    private FormView keyValueForm, restrictionForm;
    private MaskableFrameLayout maskableLayout;
    private FrameLayout htmlLayout;
    private WebView htmlWebView;
    private ImageScrollView scrollView;
    private ContentView contentView;
    private RelativeLayout storeRow;

    /**
     * The base class inflates this layout, so the views in bindViews exist once super.onCreate
     * returns.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_my_subscription_privilege_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the intent must be read before setupViews uses bottomStatus,
        // and setupViews must inflate the section views before the bind methods write into them.
        super.onCreate(savedInstanceState);

        bindViews();
        readIntentData();
        setupViews();
        // This search runs asynchronously. The three calls after it bind the intent data right
        // away, and bindIfReady repeats them when the search completes.
        searchAvailableStores(privilegeId);
        bindPrivilegeData();
        setupKeyValueInfo();
        setupRestrictionInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the current screen name each time the activity returns to the foreground, not
        // only on first creation.
        setGACurrentScreen(getString(R.string.screen_my_privilege_detail));
    }

    /**
     * Only views from the activity's own layout are looked up here; the section views come from
     * separate layouts inflated in setupViews.
     */
    private void bindViews() {
        unlockImage = findViewById(R.id.privilege_image);
        headerLayout = findViewById(R.id.header_layout);
        backButton = findViewById(R.id.back_button);

        maskableLayout = findViewById(R.id.brand_mask_layout);
        brandImage = findViewById(R.id.brand_image);
        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scroll_view);

        contentView = findViewById(R.id.content_view);

        useButton = findViewById(R.id.use_button);
    }

    /**
     * Styles the fixed views, inflates the title, store and HTML sections into memory without
     * attaching them, and sets the use button's state from bottomStatus.
     */
    private void setupViews() {
        setTransparentNavigationAndStatusTextColor(headerLayout, toolbar);
        setOnErrorViewClickListener(this::onRetryClick);
        ImagesHelper imagesHelper = AppConfig.getInstance().getImagesHelper();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) unlockImage.getLayoutParams();
        // The header image keeps the ratio from its layout unless the image config supplies a
        // non-empty dimension ratio.
        if (!TextUtils.isEmpty(imagesHelper.getMyPrivilegeDetail().getSize_ratio().getDimenRatio())) {
            layoutParams.dimensionRatio = imagesHelper.getMyPrivilegeDetail().getSize_ratio().getDimenRatio();
        }
        brandImage.setBackgroundColor(AppConfig.getInstance().getColor(("image_placeholder")));
        backButton.setImageResource(AppConfig.getInstance().getDrawableResId("btn_nav_back_transparent_n"));

        TextStyler.apply(useButton);
        // This label is overwritten by the switch on bottomStatus further down.
        useButton.setText(AppConfig.getInstance().getStringResId("subscriptionactivitylist_b_mysubscription"));

        // Captures the image height after the first layout, then removes the listener so later
        // layout passes neither repeat the work nor change imageHeight.
        unlockImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        unlockImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        imageHeight = unlockImage.getHeight();
                    }
                }
        );

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fade in the toolbar (and the status bar on API 23+) while the header image scrolls away
                if (imageHeight != 0 && scrollY <= imageHeight) {
                    // Scroll progress across the image, from 0 to 1. For example, with imageHeight
                    // 600 and scrollY 150, per is 0.25, so the toolbar and status-bar colour are
                    // at quarter opacity. Past 600 no update happens, so the last value stays.
                    float per = (float) scrollY / imageHeight;
                    toolbar.setAlpha(per);
                    // The status bar is tinted only on API 23 or later, and only when the parallax
                    // status-bar padding feature is off.
                    if (!AppConfig.getInstance().getFeatureConfig().isParallaxImageDetailStatusBarPaddingEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int statusBarColor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_navigation_bar_background"));
                        statusBarColor = Utility.adjustAlpha(statusBarColor, per);
                        getWindow().setStatusBarColor(statusBarColor);
                    }
                }
            }
        });

        // Inflated with contentView as the parent for layout params but not attached (attachToRoot
        // false); setupContentList adds it later.
        titleLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_my_privilege_title, contentView, false);
        titleText = titleLayout.findViewById(R.id.title_text);
        keyValueForm = titleLayout.findViewById(R.id.key_value_form);
        titleText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main_text"));

        storeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_my_privilege_store, contentView, false);
        restrictionForm = storeLayout.findViewById(R.id.restriction_form);
        storeRow = storeLayout.findViewById(R.id.store_row);
        storeInfoText = storeLayout.findViewById(R.id.store_info_text);
        storeInfoText.setTextColor(AppConfig.getInstance().getColor("common_detail_content_background_second_text"));
        storeInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"), 0);
        View divider = storeLayout.findViewById(R.id.divider);
        divider.setBackgroundColor(AppConfig.getInstance().getColor("common_detail_content_background_separate_line"));

        htmlLayout = (FrameLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_my_privilege_html, contentView, false);
        htmlWebView = htmlLayout.findViewById(R.id.html_web_view);
        htmlLayout.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));

        // Any status other than the two listed leaves the button enabled with the use label;
        // "monthused" and "dailyused" disable it with their own labels.
        switch (bottomStatus.getStatus()) {
            default:
                useButton.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionmyprivilege_b_use")));
                useButton.setEnabled(true);
                break;

            case "monthused":
                useButton.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionmyprivilege_b_monthused")));
                useButton.setEnabled(false);
                break;

            case "dailyused":
                useButton.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionmyprivilege_b_dailyused")));
                useButton.setEnabled(false);
                break;
        }
        // Without this flag the button gets no click listener at all, even when it is enabled.
        if(bottomStatus.isClicked()) {
            useButton.setOnClickListener(this::onUseClick);
        }
    }

    /**
     * Builds one column of the restriction row. It has zero width and weight 1, so in a horizontal
     * LinearLayout the three items split the free width equally, and each has vertical padding of
     * spacing_medium.
     */
    private InformationItem createInformationItem(String title) {
        InformationItem informationItem = new InformationItem(mContext)
                .setTopTitleText(title)
                .setTopTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")))
                .setTopTitleTextSize(R.dimen.text_size_content)
                .setBottomTitleTextSize(R.dimen.text_size_content)
                .setBottomSuffixTextSize(R.dimen.text_size_content)
                .setBottomTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_emphasize_text")))
                .setBottomSuffixTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        int mediumSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_medium);
        informationItem.getRootLayout().setPadding(0, mediumSpacing, 0, mediumSpacing);
        informationItem.getRootLayout().setLayoutParams(params);
        return informationItem;
    }

    /**
     * Builds a thin divider with weight 0.01 next to the three items of weight 1. In a horizontal
     * LinearLayout the total weight is 3.02, so each divider gets about 0.3% of the free width and
     * each item about 33.1%, with vertical margins that inset it from the row edges.
     */
    private DividerField createSeparatorItem() {
        int marginVertical = mContext.getResources().getDimensionPixelSize(R.dimen.separator_margin);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.01f);
        params.setMargins(0, marginVertical, 0, marginVertical);
        DividerField dividerView = new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_background_separate_line")));
        dividerView.getView().setLayoutParams(params);
        return dividerView;
    }

    /**
     * Each value is a JSON string extra parsed into its model. If there are no extras, none of the
     * fields are set.
     */
    private void readIntentData() {
        if(getIntent() != null && getIntent().getExtras() != null) {
            myPrivilegeBean = (new Gson()).fromJson(getIntent().getExtras().getString("subscription_privilege_detail_myprivilege_bean"), SubscriptionMyPrivilegeBean.class);
            privilegeDataList = AppUtils.fromJsonList(getIntent().getExtras().getString("subscription_privilege_detail_privilege_data"), SubscriptionPrivilegeData.class);
            // This must run after privilegeDataList is parsed, because the lookup searches that
            // list.
            privilegeData = findPrivilegeById(myPrivilegeBean.getPrivilege_id());
            bottomStatus = (new Gson()).fromJson(getIntent().getExtras().getString("subscription_privilege_detail_myprivilege_bottom_status"), SubscriptionMyPrivilegeBottomStatus.class);
            programPack = (new Gson()).fromJson(getIntent().getExtras().getString("subscription_privilege_detail_myprivilege_myprogrampack"), SubscriptionMyProgramPack.class);
            privilegeId = myPrivilegeBean.getPrivilege_id();
        }
    }

    /**
     * Registered as the error view's click handler, so a tap on the error view repeats the store
     * search for the same privilege.
     */
    private void onRetryClick(View view) {
        searchAvailableStores(privilegeId);
    }

    /**
     * Self redemption is tried first. Only when the helper returns false does the user go to the
     * redeem screen, which gets the program pack, the full privilege list and this record's own id
     * (not its privilege id).
     */
    private void onUseClick(View view) {
        if (!handleSelfRedeem()) {
            RouterBuilder.getInstance().build(getString(R.string.route_redeem_privilege))
                    .withString("subscription_code_subscription_myprogrampack", (new Gson()).toJson(programPack))
                    .withString("subscription_code_subscription_privilegelist", (new Gson()).toJson(privilegeDataList))
                    .withInt("subscription_code_subscription_select_my_privilege_id", myPrivilegeBean.getId())
                    .navigate();
        }
    }

    /**
     * Runs only when a store provider exists, so without one the progress dialog never shows and
     * bindIfReady is never reached from here. The provider's class name is recorded as a pending
     * request so that bindIfReady waits for it.
     */
    private void searchAvailableStores(int id) {
        if(getStoreProvider() != null) {
            showProgressDialog();
            requestList.add(getStoreProvider().getClass().getName());
            getStoreProvider().searchPrivilegeAvailableStoreWithoutDataCache(id, new RequestCallback<SearchPrivilegeAvailableStoreResponse>() {

                @Override
                public void onRequestSuccess(SearchPrivilegeAvailableStoreResponse response) {
                    setErrorStatus(false);
                    // Writes the result into privilegeData so that the rebind in bindIfReady shows
                    // it. The store amount is the count of returned store ids as a string; for
                    // example, 12 ids give "12".
                    privilegeData.setAll_brands_avaliable(response.getData().isAll_brands_available());
                    privilegeData.setUsableStoreAmount(String.valueOf(response.getData().getStore_ids().size()));
                }

                @Override
                public void onRequestDone(String tag) {
                    // Clears the pending entry and then tries to bind; bindIfReady also dismisses
                    // the progress dialog shown before the request.
                    requestList.remove(getStoreProvider().getClass().getName());
                    bindIfReady();
                }

                @Override
                public void onRequestFailure(boolean isNetworkException, String errorCode, String errorMessage) {
                    // Marks the screen as errored, so bindIfReady skips the rebind, and shows a
                    // failure dialog.
                    setErrorStatus(true);
                    Utility.showRequestFailureDialog(mContext, isNetworkException, errorMessage);
                }
            });
        }
    }

    /**
     * Returns the helper's boolean, which onUseClick treats as "already handled". The callback
     * shows and hides the progress dialog around the request and reports success or failure in a
     * dialog.
     */
    private boolean handleSelfRedeem() {
        return SubscriptionSelfRedeemHelper.handleSelfRedeem(mContext, privilegeData, myPrivilegeBean, new SubscriptionSelfRedeemHelper.SelfRedeemCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(EmptyResultResponse result) {
                // The success dialog shows the response message, and closing it goes to the home
                // screen.
                Utility.showCommonDialog(mContext, result.getRm(), this::navigateHome);
            }

            @Override
            public void onFailure(boolean isNetworkException, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isNetworkException, errorMessage);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            private void navigateHome(View v) {
                // CLEAR_TOP with SINGLE_TOP brings back an existing home activity and clears the
                // activities above it, instead of stacking a new one.
                RouterBuilder.getInstance().build(getString(R.string.route_home))
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigateFrom(mContext);
            }
        });
    }

    /**
     * Attaches the three inflated sections to contentView in order: title, store, then HTML. It is
     * called only from bindIfReady, so the sections appear after the store search completes
     * without error.
     */
    private void setupContentList() {
        List<ContentViewBean> dataList2 = new ArrayList<>();
        dataList2.add(new ContentViewBean(titleLayout, 102));
        dataList2.add(new ContentViewBean(storeLayout, 101));
        dataList2.add(new ContentViewBean(htmlLayout, 102));
        contentView.setContentViewList(dataList2);
        contentView.build();
    }

    /**
     * Builds three key-value rows: the redeem period (start and end dates formatted with the
     * configured date-time pattern), the brand name and the subscription time periods. The
     * key-value view is then placed in the title section's form.
     */
    private void setupKeyValueInfo() {
        List<KeyValueBean> dataList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(getString(AppConfig.getInstance().getStringResId("g_subscription_datetimeformat")));
        String startTime = Utility.getDisplayDateFromResponse(mContext, myPrivilegeBean.getRedeem_start_datetime(), format);
        String endTime = Utility.getDisplayDateFromResponse(mContext, myPrivilegeBean.getRedeem_end_datetime(), format);
        KeyValueBean term = new KeyValueBean();
        term.setKey(getString(AppConfig.getInstance().getStringResId("subscriptionmyprivilegedetail_durationkey")));
        term.setValue(mContext.getString(AppConfig.getInstance().getStringResId("subscriptionmyprivilegedetail_durationvalue"), startTime, endTime));
        dataList.add(term);
        KeyValueBean brand = new KeyValueBean();
        brand.setKey(getString(AppConfig.getInstance().getStringResId("subscriptionmyprivilegedetail_brand")));
        brand.setValue(privilegeData.getBrandName());
        dataList.add(brand);
        KeyValueBean period = new KeyValueBean();
        period.setKey(getString(AppConfig.getInstance().getStringResId("subscriptionmyprivilegedetail_periodkey")));
        period.setValue(privilegeData.getSubscriptionTimePeriods(this));
        dataList.add(period);

        KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.text_size_content)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_detail_content_foreground_second_text")))
                .setSeparator(AppConfig.getInstance().getStringResId("g_colon"))
                .addKeyValueDataList(dataList)
                .setKeyTextWidthByTextLength(0)
                .build();
        FormAdapter adapter = new FormAdapter();
        adapter.addField(keyValueView);
        keyValueForm.setAdapter(adapter);
    }

    /**
     * Each of the three columns shows "unrestricted" when its limit string is empty. For a daily
     * limit of "3", the title is getRemainingDailyRedeemAmount(3) and the suffix is " /3 "
     * followed by the times unit; the monthly column works the same way.
     */
    private void setupRestrictionInfo() {
        InformationItem day = createInformationItem(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionmyprivilege_daily")));
        if (TextUtils.isEmpty(privilegeData.getDaily_redeem_restricted())) {
            day.setBottomTitleText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_unrestricted")));
        } else {
            day.setBottomTitleText(myPrivilegeBean.getRemainingDailyRedeemAmount(privilegeData.getIntDaily_redeem_restricted()));
            day.setBottomSuffixText(String.format(" /%s %s", privilegeData.getDaily_redeem_restricted(), mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_timesunit"))));
        }
        InformationItem month = createInformationItem(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionmyprivilege_month")));
        if (TextUtils.isEmpty(privilegeData.getMonthly_redeem_restricted())) {
            month.setBottomTitleText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_unrestricted")));
        } else {
            month.setBottomTitleText(myPrivilegeBean.getRemainingMonthlyRedeemAmount(privilegeData.getIntMonthly_redeem_restricted()));
            month.setBottomSuffixText(String.format(" /%s %s", privilegeData.getMonthly_redeem_restricted(), mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_timesunit"))));
        }
        InformationItem spendingLimit = createInformationItem(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionmyprivilege_consumption")));
        if (TextUtils.isEmpty(privilegeData.getRestricted_min_amount())) {
            spendingLimit.setBottomTitleText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_unrestricted")));
        } else {
            // The minimum spend is shown as given, followed by the configured currency unit.
            spendingLimit.setBottomTitleText(privilegeData.getRestricted_min_amount());
            spendingLimit.setBottomSuffixText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscription_dollarunit")));
        }

        // Dividers sit between the items, giving the row: day, divider, month, divider, spending
        // limit.
        FormAdapter mAdapter = new FormAdapter();
        mAdapter.addField(day);
        mAdapter.addField(createSeparatorItem());
        mAdapter.addField(month);
        mAdapter.addField(createSeparatorItem());
        mAdapter.addField(spendingLimit);
        restrictionForm.setAdapter(mAdapter);
    }

    /**
     * Called from onCreate with intent data and again from bindIfReady after the store search.
     * Every step overwrites the previous state, so running it twice is harmless.
     */
    private void bindPrivilegeData() {
        setNavTitleText(privilegeData.getTitle());
        titleText.setText(privilegeData.getTitle());
        // Empty content hides the HTML section instead of loading an empty page.
        if (!TextUtils.isEmpty(privilegeData.getContent())) {
            AppUtils.loadHtml(mContext, htmlWebView, privilegeData.getContent());
        } else {
            htmlLayout.setVisibility(View.GONE);
        }

        if (privilegeData.isAll_brands_avaliable()) {
            storeInfoText.setText(getString(AppConfig.getInstance().getStringResId("subscriptionmyprivilegedetail_infostoreallbrands")));
        } else {
            // Formats the store-count sentence with the count and highlights the count within it
            // using the emphasis colour.
            storeInfoText.setText(AppUtils.highlightText(
                    ContextCompat.getColor(this, AppConfig.getInstance().getColorResId("common_detail_content_background_emphasize_text")),
                    privilegeData.getUsableStoreAmount(),
                    getString(AppConfig.getInstance().getStringResId("subscriptionmyprivilegedetail_infostore"), privilegeData.getUsableStoreAmount()),
                    false));
        }
        // Opens the list of stores where this privilege can be used
        storeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route receives the privilege id as the coupon id expected by the
                // available-store screen.
                if (MySubscriptionPrivilegeDetailActivity.this.privilegeData != null) {
                    RouterBuilder
                            .getInstance()
                            .build(MySubscriptionPrivilegeDetailActivity.this.getString(R.string.route_available_store))
                            .withInt("subscription_privilege_available_store_coupon_id", MySubscriptionPrivilegeDetailActivity.this.privilegeData.getPrivilegeId())
                            .navigateFrom(mContext);
                }
            }
        });
        ImageHelper.loadImage(mContext, unlockImage, privilegeData.getPrivilegeImageUrl());
        ImageHelper.loadRoundImage(mContext, brandImage, privilegeData.getBrandImageUrl(), true);
    }

    /**
     * Waits until every pending request has finished, then dismisses the progress dialog. It
     * rebinds and builds the content list only when privilegeData exists and the last request did
     * not fail.
     */
    private void bindIfReady() {
        if (!requestList.isEmpty()) {
            return;
        }
        dismissProgressDialog();
        if(privilegeData != null && !isErrorStatus()) {
            bindPrivilegeData();
            setupKeyValueInfo();
            setupRestrictionInfo();
            setupContentList();
        }
    }

    /**
     * Returns the first entry whose privilege id matches. If none matches, it returns a new empty
     * SubscriptionPrivilegeData, so callers get an object rather than null.
     */
    public SubscriptionPrivilegeData findPrivilegeById(Integer privilegeId) {
        return ListStream.of(privilegeDataList).filter(object -> MySubscriptionPrivilegeDetailActivity.matchPrivilegeId(privilegeId, object)).findFirst().orElse(new SubscriptionPrivilegeData());
    }

    private static boolean matchPrivilegeId(Integer privilegeId, SubscriptionPrivilegeData object) {
        return object.getPrivilegeId() == privilegeId;
    }

    /**
     * Adds toolbar and status-bar handling to the base error state. An error makes the toolbar
     * opaque and gives the status bar the navigation colour, so the header is readable over the
     * error view. Clearing the error resets the toolbar to transparent so the scroll fade starts
     * from zero again.
     */
    @Override
    public void setErrorStatus(boolean isError) {
        super.setErrorStatus(isError);
        if (isError) {
            // Window.setStatusBarColor is only called on API 23 or later here; on older versions
            // only the toolbar alpha changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int statusBarColor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_navigation_bar_background"));
                getWindow().setStatusBarColor(statusBarColor);
            }
            toolbar.setAlpha(1f);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int statusBarColor = ContextCompat.getColor(mContext, R.color.status_bar_background);
                getWindow().setStatusBarColor(statusBarColor);
            }
            toolbar.setAlpha(0f);
        }
    }
}
