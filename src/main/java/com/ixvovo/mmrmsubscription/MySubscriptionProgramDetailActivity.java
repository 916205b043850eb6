/*
 * Shows one of the member's subscriptions by loading the program detail for the id passed in the
 * intent, then the detail of each privilege the program lists, and, when a brand info provider
 * exists, the brand of each privilege. Calls still in flight are tracked as tags in a shared list.
 * Only when that list empties are the header, date rows, privilege cards and renew button built. A
 * privilege card leads to a self-redeem flow, a QR code page or a privilege detail page, each fed
 * by the stored program pack and privilege data serialized to JSON, while the renew button leads
 * to checkout.
 */
package com.ixvovo.mmrmsubscription;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.adapter.LabelField;
import app.form.FormAdapter;
import app.backdrop.DrawableFactory;
import app.subscription.ui.PrivilegeDetailView;
import app.subscription.ui.PrivilegeDetailView.PrivilegeDetailBuilder;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmsubscription.helper.SubscriptionLocalConfigHelper;
import com.ixvovo.mmrmsubscription.helper.SubscriptionSelfRedeemHelper;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionPrivilegeData;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramDetailResponse;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyProgramPack;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramTierBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import router.RouterBuilder;

import subscription.api.SubscriptionApi;

import textstyle.TextStyler;

import app.util.AppUtils;

import stream.ListStream;

public class MySubscriptionProgramDetailActivity extends BaseActivity {

    /**
     * Read from the intent extras and sent as is in the program detail request; Bundle.getInt
     * leaves it 0 when the key is missing, and it also stays 0 when there are no extras at all.
     */
    private int subscriptionId;
    private ConstraintLayout rootLayout;
    private RelativeLayout containerLayout;
    private ImageView programImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView renewButton;
    private FormView formView;
    private FormAdapter adapter;

    /**
     * Current time as reported by the server in the program detail response, parsed with the
     * configured subscription datetime pattern as "now" when counting the days left before the
     * subscription ends.
     */
    private String systemDatetime;
    /**
     * Null until the program detail call succeeds; checkAllRequestsDone relies on that null to
     * skip building the views after a failure.
     */
    private SubscriptionMyProgramPack myProgramPack;
    /**
     * Tags of requests still in flight. It is a list rather than a set so the same class name can
     * appear once per outstanding privilege request; remove(Object) drops one occurrence at a
     * time, so N privilege calls need N removals before it empties.
     */
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Privilege details collected from every successful privilege call, looked up by privilege id
     * when building cards and passed whole to the QR code and privilege detail pages.
     */
    private Set<SubscriptionPrivilegeData> privilegeDataSet = new HashSet<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_my_subscription_program_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before setupToolbarAndColors styles them, and the id must be read
        // before requestProgramDetail puts it in the request body.
        initViews();
        readIntentExtras();
        setupToolbarAndColors();
        requestProgramDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any page this screen opens reports the screen
        // name again.
        setGACurrentScreen(getString(R.string.f_l_my_subscriptionprogram_detail_page));
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rootLayout);
        containerLayout = findViewById(R.id.containerLayout);
        programImage = findViewById(R.id.programImage);
        titleText = findViewById(R.id.titleText);
        formView = findViewById(R.id.formView);
        subtitleText = findViewById(R.id.subtitleText);
        renewButton = findViewById(R.id.renewButton);
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            subscriptionId = getIntent().getExtras().getInt("subscription_myprogram_detail_subscription_id");
        }
    }

    private void setupToolbarAndColors() {
        setNavTitleText(getString(AppConfig.getInstance().getStringResId("subscriptionmyprogramdetail_title")));
        // The right toolbar button takes its text and color from config resource names; tapping it
        // opens order history.
        addNavRightButton(getString(AppConfig.getInstance().getStringResId("g_subscription_b_orderhistory")), ContextCompat.getColor(this, AppConfig.getInstance().getColorResId("bar_text_main")), this::onOrderHistoryClick);

        containerLayout.setBackground(DrawableFactory.getInstance().roundedBox());
        titleText.setTextColor(AppConfig.getInstance().getColorValue("common_list_main_text"));
        subtitleText.setTextColor(AppConfig.getInstance().getColorValue("common_list_emphasize_text"));
        TextStyler.style(renewButton);
    }

    private void onOrderHistoryClick(View view) {
        RouterBuilder.builder()
                .path(getString(R.string.routerSubscriptionOrderHistory))
                .navigate();
    }

    private void requestProgramDetail() {
        // The dialog stays up until checkAllRequestsDone finds the pending list empty.
        showProgressDialog();
        // The tag is added before the call goes out, so the list is non-empty while the response
        // is awaited.
        pendingRequests.add(programDetailCallback.getClass().getName());
        SubscriptionGetMyProgramDetailBody.Params params = new SubscriptionGetMyProgramDetailBody.Params(subscriptionId);
        SubscriptionGetMyProgramDetailBody subscriptionGetMyProgramDetailBody = new SubscriptionGetMyProgramDetailBody(params, MemberHelper.getMemberAccessToken(this));
        SubscriptionApi.getInstance().getMyProgramDetail(subscriptionGetMyProgramDetailBody, new ApiObserver<>(this, programDetailCallback));
    }

    private void requestPrivilegeDetail(int privilegeId) {
        showProgressDialog();
        // Each privilege call adds another copy of the same tag. These are queued from the program
        // detail success handler, so, provided done follows success, the list does not empty
        // between the two stages.
        pendingRequests.add(privilegeDetailCallback.getClass().getName());

        SubscriptionGetProgramPrivilegeDetailBody.Params params = new SubscriptionGetProgramPrivilegeDetailBody.Params(privilegeId);
        // Unlike the program detail body, this body carries no member access token.
        SubscriptionGetProgramPrivilegeDetailBody body = new SubscriptionGetProgramPrivilegeDetailBody(params);
        SubscriptionApi.getInstance().getProgramPrivilegeDetail(body, new ApiObserver<>(this, privilegeDetailCallback));
    }

    private RequestCallback<SubscriptionGetMyProgramDetailResponse> programDetailCallback = new RequestCallback<SubscriptionGetMyProgramDetailResponse>() {
        @Override
        public void onRequestSuccess(SubscriptionGetMyProgramDetailResponse response) {
            setErrorStatus(false);
            systemDatetime = response.results.getSystem_datetime();
            myProgramPack = response.results.getSubscription_program_info();
            // One privilege detail request per id in the program, each handled by
            // privilegeDetailCallback; an empty id list queues nothing, so the views are built as
            // soon as the program detail tag is removed.
            for (Integer privilege_id : myProgramPack.getProgram().getPrivilege_id()) {
                requestPrivilegeDetail(privilege_id);
            }
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Removes whichever tag the observer reports, then re-checks whether everything has
            // finished.
            pendingRequests.remove(requestTag);
            checkAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean isApiFailure, String requestTag, String message) {
            // The pending entry is left for onRequestDone to remove; myProgramPack stays null, so
            // checkAllRequestsDone only dismisses the progress dialog.
            Utility.showRequestFailureDialog(mContext, isApiFailure, message);
            setErrorStatus(true);
        }
    };

    private RequestCallback<SubscriptionGetProgramPrivilegeDetailResponse> privilegeDetailCallback = new RequestCallback<SubscriptionGetProgramPrivilegeDetailResponse>() {
        @Override
        public void onRequestSuccess(SubscriptionGetProgramPrivilegeDetailResponse response) {
            setErrorStatus(false);

            // Wraps the response data; the brand name and image are filled in later by the brand
            // provider callback.
            SubscriptionPrivilegeData privilegeData = new SubscriptionPrivilegeData(response.getData());
            List<Integer> brandIdList = new ArrayList<>();
            brandIdList.add(privilegeData.getBrandId());

            // Without a brand info provider, no extra tag is queued and the privilege keeps no
            // brand name or image.
            if (getBrandInfoProvider() != null) {
                // The extra tag holds back building the views until the brand info arrives.
                pendingRequests.add(getBrandInfoProvider().getClass().getName());
                getBrandInfoProvider().getBrandInformation(brandIdList, map -> {
                    // Looked up by the response's brand id, the same id that was placed in
                    // brandIdList; a missing entry falls back to a new, empty bean instead of
                    // null.
                    BrandInformationBean brandInfo = map.get(response.getData().getBrand_id());

                    if (brandInfo == null) {
                        brandInfo = new BrandInformationBean();
                    }

                    privilegeData.setBrandName(brandInfo.getTitle());
                    privilegeData.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());

                    // Removes one occurrence of the provider tag; with several privileges, each
                    // callback clears its own entry.
                    pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                    checkAllRequestsDone();
                });
            }

            // Added right away, so the object in the set is the same instance the brand callback
            // later updates.
            privilegeDataSet.add(privilegeData);
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            checkAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean isApiFailure, String requestTag, String message) {
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, isApiFailure, message);
        }
    };

    /**
     * Check if all requests are done
     */
    private void checkAllRequestsDone() {
        // Nothing is drawn while any tag remains.
        if (pendingRequests.isEmpty()) {
            if (myProgramPack != null) {
                // populateViews creates a new adapter on each call, so a repeated call replaces
                // the form rather than appending to it.
                populateViews();
                updateRenewButton();
            }
            dismissProgressDialog();
        }
    }

    /**
     * Find the correct privilege detail data.
     */
    public SubscriptionPrivilegeData findPrivilegeData(Integer privilegeId) {
        // Returns the first match in set iteration order, or a new empty SubscriptionPrivilegeData
        // when no id matches, so callers never receive null.
        return ListStream.of(privilegeDataSet)
                .filter(data -> matchPrivilegeId(privilegeId, data))
                .findFirst()
                .orElse(new SubscriptionPrivilegeData());
    }

    private static boolean matchPrivilegeId(Integer privilegeId, SubscriptionPrivilegeData data) {
        // Compares the privilege id, not the id of the member's own privilege record.
        return data.getPrivilegeId() == privilegeId;
    }

    /**
     * Change the program image's visible state.
     */
    public void setProgramImageHidden(boolean isHidden) {
        // GONE removes the image from the layout as well as hiding it.
        programImage.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Populate the views with response data.
     */
    private void populateViews() {
        // Only the top corners are rounded.
        ImageHelper.loadImageWithCorner(this,
                programImage,
                myProgramPack.getProgram().getFeature_image().getUrl(),
                RoundedCornersTransformation.CornerType.TOP);

        titleText.setText(myProgramPack.getProgram().getTitle());

        // Local config can hide the program image even after it has been loaded.
        boolean isProgramImageHidden = SubscriptionLocalConfigHelper.getInstance().isSubscriptionProgramImageHidden();
        setProgramImageHidden(isProgramImageHidden);

        setSubtitle(myProgramPack.getProgram().getTier());

        adapter = new FormAdapter();
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.measure_horizontal_screenPadding);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.measure_dimen_14dp);

        // The same configured pattern formats dates for display here and parses them in
        // updateRenewButton.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(AppConfig.getInstance().getStringResId("g_subscription_datetimeformat")));
        String startDate = Utility.getDisplayDateFromResponse(mContext, myProgramPack.getSubscription().getSubscribe_start_datetime(), sdf);
        String endDate = Utility.getDisplayDateFromResponse(mContext, myProgramPack.getSubscription().getSubscribe_end_datetime(), sdf);

        List<KeyValueBean> list = new ArrayList<>();
        KeyValueBean startDateValue = new KeyValueBean();
        startDateValue.setKey(getString(AppConfig.getInstance().getStringResId("subscriptionmyprogramdetail_startkey")));
        startDateValue.setValue(startDate);

        KeyValueBean endDateValue = new KeyValueBean();
        endDateValue.setKey(getString(AppConfig.getInstance().getStringResId("subscriptionmyprogramdetail_endkey")));
        endDateValue.setValue(endDate);

        list.add(startDateValue);
        list.add(endDateValue);

        // Start and end dates appear as two key/value rows, joined by the configured colon
        // separator, with left-aligned values.
        KeyValueView mKeyValueView = new KeyValueView(mContext)
                .setPadding(
                        horizontalPadding,
                        horizontalPadding,
                        horizontalPadding,
                        horizontalPadding
                )
                .setKeyValueTextSize(R.dimen.h6)
                .setKeyValueTextColor(ContextCompat.getColor(
                        mContext,
                        AppConfig.getInstance().getColorResId("background_text_second")
                ))
                .setSeparator(AppConfig.getInstance().getStringResId("g_colon"))
                .setValueTextGravity(Gravity.LEFT)
                .setKeyTextWidthByTextLength(0)
                .addKeyValueDataList(list)
                .build();

        adapter.add(mKeyValueView);
        // A visible line separates the date rows from the privilege section.
        adapter.add(new DividerField(this)
                .setDividerColor(ContextCompat.getColor(this, AppConfig.getInstance().getColorResId("background_separate_line")))
                .setDividerVisible(true)
                .setHorizontalPadding(horizontalPadding, horizontalPadding)
        );

        final LabelField mLabelField = new LabelField(this)
                .setPadding2(
                        horizontalPadding,
                        horizontalPadding,
                        horizontalPadding,
                        bottomPadding)
                .setLabelTextColor(ContextCompat.getColor(this, AppConfig.getInstance().getColorResId("background_text_second")))
                .setLabelTextSize(R.dimen.h3);
        mLabelField.setLabelText(getString(AppConfig.getInstance().getStringResId("subscriptionmyprogramdetail_privilegetitle")));
        adapter.add(mLabelField);

        // One card per privilege the member holds, each paired with the privilege detail of the
        // same privilege id, or with an empty one if no matching detail was stored.
        for (final SubscriptionMyPrivilegeBean myPrivilege : myProgramPack.getMy_privilege()) {
            PrivilegeDetailView privilegeDetailView = new PrivilegeDetailBuilder(mContext)
                    .setMyPrivilege(myPrivilege)
                    .setPrivilegeData(findPrivilegeData(myPrivilege.getPrivilege_id()))
                    .setProgramPack(myProgramPack)
                    .setMyPrivilegeMode(true)
                    .setRedeemVisible(true)
                    .build();

            // The status string the built view reports decides the action: "monthused" and
            // "dailyused" show a used label and disable it, and any other status enables it and
            // wires it to onUsePrivilege.
            switch (privilegeDetailView.getBottomStatus().getStatus()) {
                case "monthused":
                    privilegeDetailView.setActionText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionmyprivilege_b_monthused")));
                    privilegeDetailView.setActionEnabled(false);
                    break;

                case "dailyused":
                    privilegeDetailView.setActionText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionmyprivilege_b_dailyused")));
                    privilegeDetailView.setActionEnabled(false);
                    break;

                default:
                    privilegeDetailView.setActionText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionmyprivilege_b_use")));
                    privilegeDetailView.setActionEnabled(true);
                    privilegeDetailView.setOnUseListener(this::onUsePrivilege);
                    break;
            }

            boolean isPrivilegeImageHidden = SubscriptionLocalConfigHelper.getInstance().isSubscriptionPrivilegeImageHidden();
            privilegeDetailView.setPrivilegeImageHidden(isPrivilegeImageHidden);

            // The lambda captures this card, so its bottom status at click time is what travels to
            // the detail page.
            privilegeDetailView.setOnDetailClickListener(() -> openPrivilegeDetail(myPrivilege, privilegeDetailView));

            adapter.add(privilegeDetailView);
            // A 10dp spacer in the main background color sits below each card.
            adapter.add(new DividerField(this)
                    .setHeight(AppUtils.dpToPx(this, 10))
                    .setBackgroundColor2(ContextCompat.getColor(this, AppConfig.getInstance().getColorResId("background_main")))
                    .setHorizontalPadding(horizontalPadding, horizontalPadding)
            );
        }
        formView.setAdapter(adapter);
    }

    /**
     * Matches the member's own privilege record id, the id that onUsePrivilege receives.
     */
    private static boolean matchMyPrivilegeId(int myPrivilegeId, SubscriptionMyPrivilegeBean privilegeBean) {
        return privilegeBean.getId() == myPrivilegeId;
    }

    /**
     * Joins a member privilege record to its privilege detail through the shared privilege id.
     */
    private static boolean matchMyPrivilegeToData(SubscriptionMyPrivilegeBean privilegeBean, SubscriptionPrivilegeData privilegeData) {
        return privilegeData.getPrivilegeId() == privilegeBean.getPrivilege_id();
    }

    /**
     * Finds the record and then its privilege detail. If both exist and the self-redeem helper
     * returns true, that flow handles the use. Otherwise, including when either lookup finds
     * nothing, the QR code page opens with the program pack and the whole privilege set as JSON,
     * plus the chosen record id.
     */
    private void onUsePrivilege(int myPrivilegeId) {
        SubscriptionMyPrivilegeBean redeemedPrivilege = ListStream.of(myProgramPack.getMy_privilege())
                .filter(privilegeBean -> matchMyPrivilegeId(myPrivilegeId, privilegeBean))
                .findFirst().orElse(null);

        if (redeemedPrivilege != null) {
            SubscriptionPrivilegeData data = ListStream.of(privilegeDataSet)
                    .filter(privilegeData -> matchMyPrivilegeToData(redeemedPrivilege, privilegeData))
                    .findFirst().orElse(null);

            if (data != null && handleSelfRedeem(data, redeemedPrivilege)) {
                return;
            }
        }

        RouterBuilder.builder()
                .path(getString(R.string.routerSubscriptionMyProgramQrcode))
                .withString("subscription_code_subscription_myprogrampack", new Gson().toJson(myProgramPack))
                .withString("subscription_code_subscription_privilegelist", new Gson().toJson(privilegeDataSet))
                .withInt("subscription_code_subscription_select_my_privilege_id", myPrivilegeId)
                .navigate();
    }

    private void openPrivilegeDetail(SubscriptionMyPrivilegeBean myPrivilege, PrivilegeDetailView privilegeDetailView) {
        // Passes the selected record, every privilege detail, the card's current bottom status and
        // the program pack as JSON strings.
        RouterBuilder.builder()
                .path(mContext.getString(R.string.routerSubscriptionPrivilegeDetail))
                .withString("subscription_privilege_detail_myprivilege_bean", new Gson().toJson(myPrivilege))
                .withString("subscription_privilege_detail_privilege_data", new Gson().toJson(privilegeDataSet))
                .withString("subscription_privilege_detail_myprivilege_bottom_status", new Gson().toJson(privilegeDetailView.getBottomStatus()))
                .withString("subscription_privilege_detail_myprivilege_myprogrampack", new Gson().toJson(myProgramPack))
                .navigate();
    }

    private void updateRenewButton() {
        // Number of days before the end date from which renewing is offered.
        int renewDay = SubscriptionLocalConfigHelper.getInstance().getMySubscriptionProgramDetailRenewDay();

        SimpleDateFormat datetimeFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringResId("g_subscription_datetimeformat")));
        long remainDay;
        try {
            Date systemDatetime = datetimeFormat.parse(this.systemDatetime);
            Date endDatetime = datetimeFormat.parse(myProgramPack.getSubscription().getSubscribe_end_datetime());
            // The millisecond difference divided by one day is truncated toward zero: an end 2.5
            // days after the server time gives 2, and an end already passed gives 0 or a negative
            // count.
            remainDay = (endDatetime.getTime() - systemDatetime.getTime()) / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure counts as zero days left.
            remainDay = 0L;
        }

        // With renewDay 7, a remainDay of 2 enables the button with text built from "2", a
        // remainDay of 0 or less uses the renew-today text, and a remainDay of 10 disables it with
        // text built from "7". With renewDay 0, even a zero remainDay falls into the disabled
        // branch.
        if (remainDay < renewDay) {
            String text;
            if (remainDay < 1) {
                text = getString(AppConfig.getInstance().getStringResId("subscriptionmyprogramdetail_b_renewtoday"));
            } else {
                text = getString(AppConfig.getInstance().getStringResId("subscriptionmyprogramdetail_b_renew"), String.valueOf(remainDay));
            }

            renewButton.setText(text);
            renewButton.setEnabled(true);
            renewButton.setOnClickListener(view -> onRenewClick(view));
        } else {
            String text = getString(AppConfig.getInstance().getStringResId("subscriptionmyprogramdetail_b_unrenewable"), String.valueOf(renewDay));
            renewButton.setText(text);
            renewButton.setEnabled(false);
        }

    }

    private void onRenewClick(View view) {
        // Asks for confirmation with a message naming the program; only the OK action goes on to
        // checkout.
        Utility.showTwoButtonCommonDialog(this,
                getString(AppConfig.getInstance().getStringResId("subscriptionmyprogramdetail_a_renew_msg"), myProgramPack.getProgram().getTitle()),
                getString(AppConfig.getInstance().getStringResId("g_ok")), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checkout receives the program, tier and subscription ids plus the type
                        // "renew".
                        RouterBuilder.builder()
                                .path(getString(R.string.routerSubscriptionCheckout))
                                .withInt("subscription_checkout_program_id", myProgramPack.getProgram().getId())
                                .withInt("subscription_checkout_tier_id", myProgramPack.getProgram().getTier().getId())
                                .withInt("subscription_checkout_subscription_id", myProgramPack.getSubscription().getId())
                                .withString("subscription_checkout_type", "renew")
                                .navigate();
                    }
                });
    }

    private void setSubtitle(SubscriptionProgramTierBean tierBean) {
        String format = getString(AppConfig.getInstance().getStringResId("subscriptionmyprogramdetail_subtitle"));
        // The configured format string receives the tier price and the month period, in that
        // order.
        subtitleText.setText(String.format(format, tierBean.getPrice(), tierBean.getMonth_period()));
    }

    /**
     * Returns whatever the helper returns; true means the self-redeem path has taken over and the
     * QR code page is skipped.
     */
    private boolean handleSelfRedeem(SubscriptionPrivilegeData privilegeData, SubscriptionMyPrivilegeBean redeemedPrivilege) {
        return SubscriptionSelfRedeemHelper.handleSelfRedeem(mContext,
                privilegeData,
                redeemedPrivilege,
                new SubscriptionSelfRedeemHelper.SelfRedeemCallback() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(boolean isApiFailure, String requestTag, String message) {
                        Utility.showRequestFailureDialog(mContext, isApiFailure, message);
                    }

                    @Override
                    public void onSuccess(EmptyResultResponse response) {
                        // Shows the text from the response's getRm, and the dialog's click
                        // listener leads to onRedeemDone.
                        Utility.showCommonDialog(mContext, response.getRm(), view -> onRedeemDone(view));
                    }

                    private void onRedeemDone(View view) {
                        // CLEAR_TOP together with SINGLE_TOP returns to a my-program screen
                        // already in the task and finishes the activities above it, this one
                        // included, rather than stacking a new copy.
                        RouterBuilder.builder()
                                .path(getString(R.string.routerSubscriptionMyProgram))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigate(mContext);
                    }
                });
    }
}
