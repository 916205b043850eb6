/*
 * Shows the result of redeeming a coupon activity: it reads a JSON redeem result from the
 * launching intent, lists its filtered meta entries as key-value rows, and offers three tabs that
 * open the coupon list, a "use" flow, or the coupon activity page. The use flow branches on how
 * many my-coupon and voucher ids came back: one coupon opens its detail, one voucher opens a
 * voucher-box exchange prompt, and any other mix starts network requests. Each request adds a key
 * to pendingRequests and removes it when it ends; when the list is empty, the progress dialog
 * closes and a chooser lists every coupon and voucher by title. Coupon titles take two stages:
 * per-id detail calls map my-coupon ids to coupon ids, and only once all are mapped is one batched
 * coupon information request sent.
 */
package com.ixvovo.mmrmcouponactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import appconfig.AppConfig;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.VoucherReflectHelper;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityController;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;
import com.ixvovo.mmrmnetwork.model.voucher.VoucherInformationBean;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.RouterBuilder;

import app.form.FormAdapter;

import stream.ListStream;

import app.adapter.DividerField;
import app.adapter.LabelField;

public class CouponRedeemResultActivity extends BaseActivity {
    private ConstraintLayout rootLayout;
    private TextView titleText = null;
    private TextView descriptionText = null;
    private FormView formView = null;
    private TextView myCouponButton = null;
    private TextView useCouponButton = null;
    private TextView backButton = null;
    private ImageView leftTabImage = null;
    private ImageView middleTabImage = null;
    private ImageView rightTabImage = null;
    private ImageView topAreaImage = null;
    private RedeemCouponActivityBean redeemBean = null;
    /**
     * Filled by detailCallback with one entry per my-coupon id; its size reaching the number of
     * redeemed my-coupon ids is what starts the batched coupon information request.
     */
    private Map<Integer, Integer> couponIdByMyCouponId = new HashMap();
    /**
     * Keyed by coupon id, not my-coupon id, so lookups must first go through couponIdByMyCouponId.
     */
    private Map<Integer, String> couponTitles = new HashMap();
    private Map<Integer, String> voucherTitles = new HashMap();
    /**
     * Holds class names as request keys; being a list, the same key can appear once per
     * outstanding request of that kind.
     */
    private List<String> pendingRequests = new ArrayList();
    private Dialog chooseDialog = null;
    /**
     * Shared by every coupon detail request, so all of them add and remove the same key in
     * pendingRequests.
     */
    private RequestCallback<MyCouponDetailResponse> detailCallback = new RequestCallback<MyCouponDetailResponse>() {
        @Override
        public void onRequestSuccess(MyCouponDetailResponse myCouponDetailResponse) {
            MyCouponDetailBean data = myCouponDetailResponse.getData();
            CouponRedeemResultActivity.this.couponIdByMyCouponId.put(data.getMy_coupon_id(), data.getCoupon_id());
            // Example: with my-coupon ids [11, 12], the first success leaves the map at size 1 and
            // nothing happens; the second brings it to 2 and fetchCouponInfo runs.
            if (CouponRedeemResultActivity.this.couponIdByMyCouponId.size() == CouponRedeemResultActivity.this.redeemBean.getMy_coupon_ids().size()) {
                CouponRedeemResultActivity.this.fetchCouponInfo();
            }
        }

        @Override
        public void onRequestDone(String apiName) {
            // A String argument selects List.remove(Object), which drops only the first matching
            // key, so one completion cancels out only one detail request.
            CouponRedeemResultActivity.this.pendingRequests.remove(apiName);
            CouponRedeemResultActivity.this.onRequestsChecked();
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errCode, String errMessage) {
            Utility.showRequestFailureDialog(CouponRedeemResultActivity.this.mContext, isApiError, errMessage);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.coupon_redeem_activity;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindViews();
        parseRedeemResult();
        setupContent();
    }

    private void bindViews() {
        this.rootLayout = (ConstraintLayout) findViewById(R.id.root_layout);
        this.formView = (FormView) findViewById(R.id.form_view);
        this.topAreaImage = (ImageView) findViewById(R.id.img_result_area_top);
        this.titleText = (TextView) findViewById(R.id.text_view_title);
        this.descriptionText = (TextView) findViewById(R.id.text_view_description);
        this.leftTabImage = (ImageView) findViewById(R.id.img_result_tabbar_left);
        this.myCouponButton = (TextView) findViewById(R.id.button_my_coupon);
        this.middleTabImage = (ImageView) findViewById(R.id.img_result_tabbar_mid);
        this.useCouponButton = (TextView) findViewById(R.id.button_use_coupon);
        this.rightTabImage = (ImageView) findViewById(R.id.img_result_tabbar_right);
        this.backButton = (TextView) findViewById(R.id.button_back);
    }

    private void parseRedeemResult() {
        Bundle extras;
        Intent intent = getIntent();
        if (intent == null || (extras = intent.getExtras()) == null) {
            return;
        }
        // Set as soon as the intent carries any extras, before the JSON is checked, so it is
        // raised even when the result string is empty.
        CouponActivityController.COUPON_ACTIVITY_LIST_REFRESH = true;
        String string = extras.getString("coupon_activity_redeem_result_json");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        RedeemCouponActivityBean redeemCouponActivityBean = new Gson().fromJson(string, RedeemCouponActivityBean.class);
        this.redeemBean = redeemCouponActivityBean;
        // The bean's meta is replaced by its filtered copy before setupContent hands it to the
        // key-value view.
        redeemCouponActivityBean.setMeta(Utility.filterEmptyValueMeta(redeemCouponActivityBean.getMeta()));
    }

    private void setupContent() {
        // Colors, drawables and strings are looked up from AppConfig by key, so the look of this
        // screen is set by configuration rather than fixed resources.
        this.rootLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_complete_content_background"));
        this.topAreaImage.setBackgroundResource(AppConfig.getInstance().getDrawableRes("img_result_area_top_n"));
        this.leftTabImage.setBackgroundResource(AppConfig.getInstance().getDrawableRes("btn_result_tabbar_left_n"));
        this.middleTabImage.setBackgroundResource(AppConfig.getInstance().getDrawableRes("btn_result_tabbar_mid_n"));
        this.rightTabImage.setBackgroundResource(AppConfig.getInstance().getDrawableRes("btn_result_tabbar_right_n"));
        this.titleText.setTextColor(AppConfig.getInstance().getColor("common_complete_header_text").intValue());
        this.titleText.setText(AppConfig.getInstance().getStringRes("couponactivityredeemresult_successtitle"));
        this.descriptionText.setTextColor(AppConfig.getInstance().getColor("common_complete_header_text").intValue());
        this.descriptionText.setText(AppConfig.getInstance().getStringRes("couponactivityredeemresult_description"));
        this.myCouponButton.setText(AppConfig.getInstance().getStringRes("couponactivityredeemresult_b_mycoupon"));
        this.myCouponButton.setTextColor(AppConfig.getInstance().getColor("common_complete_btn_second_text").intValue());
        this.myCouponButton.setCompoundDrawablesWithIntrinsicBounds(0, AppConfig.getInstance().getDrawableRes("btn_activity_tabbar_mycoupon_n"), 0, 0);
        this.useCouponButton.setText(AppConfig.getInstance().getStringRes("couponactivityredeemresult_b_use"));
        this.useCouponButton.setTextColor(AppConfig.getInstance().getColor("common_complete_btn_main_text").intValue());
        this.useCouponButton.setCompoundDrawablesWithIntrinsicBounds(0, AppConfig.getInstance().getDrawableRes("btn_activity_tabbar_usecoupon_n"), 0, 0);
        this.backButton.setText(AppConfig.getInstance().getStringRes("couponactivityredeemresult_b_backtocouponactivity"));
        this.backButton.setTextColor(AppConfig.getInstance().getColor("common_complete_btn_second_text").intValue());
        this.backButton.setCompoundDrawablesWithIntrinsicBounds(0, AppConfig.getInstance().getDrawableRes("btn_activity_tabbar_returncoupon_n"), 0, 0);
        // Clicks are attached to the tab images, not to the text buttons laid over them.
        this.leftTabImage.setOnClickListener(view -> onLeftTabClick(view));
        this.middleTabImage.setOnClickListener(view -> onMiddleTabClick(view));
        this.rightTabImage.setOnClickListener(view -> onRightTabClick(view));
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.view_form_field_height_big);
        FormAdapter formAdapter = new FormAdapter();
        // The form is a heading label, a spacer of the big field height, then one key-value block
        // built from the meta with a colon separator.
        LabelField labelField = new LabelField(this.mContext).setPaddingAll(0).setLabelTextColor(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorRes("common_complete_content_second_text"))).setLabelTextSize(R.dimen.view_form_text_base_size).setLabelTextRes(AppConfig.getInstance().getStringRes("couponactivityredeemresult_transactioninfo"));
        KeyValueView keyValueView = new KeyValueView(this.mContext).setKeyValueTextColor(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorRes("common_complete_content_second_text"))).setKeyValueTextSize(R.dimen.view_form_text_small_size).setSeparator(AppConfig.getInstance().getStringRes("g_colon")).addKeyValueDataList(this.redeemBean.getMeta()).build();
        formAdapter.addField(labelField);
        formAdapter.addField(new DividerField(this.mContext).setHeight(dimensionPixelSize));
        formAdapter.addField(keyValueView);
        this.formView.setAdapter(formAdapter);
    }

    private void onLeftTabClick(View view) {
        openCouponList();
    }

    private void onMiddleTabClick(View view) {
        handleUseClick();
    }

    private void onRightTabClick(View view) {
        openHomePage();
    }

    protected void handleUseClick() {
        // Example of the branches: one coupon and no voucher opens that coupon and finishes; no
        // coupon and one voucher only shows the exchange prompt; two coupons and one voucher start
        // two detail requests and one voucher request, and the chooser waits for all three.
        List<Integer> my_coupon_ids = this.redeemBean.getMy_coupon_ids();
        List<Integer> voucher_ids = this.redeemBean.getVoucher_ids();
        if (my_coupon_ids.size() == 1 && voucher_ids.size() == 0) {
            openCouponDetail(my_coupon_ids.get(0).intValue());
            finish();
            return;
        }
        if (my_coupon_ids.size() == 0 && voucher_ids.size() == 1) {
            showVoucherExchangeDialog();
            return;
        }
        // None of the branches handles the case with no coupons and no vouchers, so nothing is
        // started then.
        if (my_coupon_ids.size() >= 1) {
            // Only my-coupon ids are known here; the matching coupon ids arrive one by one in
            // detailCallback.
            ListStream.ofIterable(this.redeemBean.getMy_coupon_ids()).forEach(i -> fetchCouponDetail((int) i));
        }
        if (voucher_ids.size() >= 1) {
            fetchVoucherInfo(this.redeemBean.getVoucher_ids());
        }
    }

    protected void openCouponList() {
        RouterBuilder.getInstance().build(getString(R.string.route_my_coupon)).navigation(this.mContext);
        finish();
    }

    protected void openHomePage() {
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        RouterBuilder.getInstance().build(getString(R.string.route_coupon_activity)).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(this.mContext);
        finish();
    }

    private void fetchCouponInfo() {
        // Takes the mapped coupon ids, in the map's iteration order, as the batch to request.
        List couponIds = ListStream.ofEntries(this.couponIdByMyCouponId).map(Map.Entry::getValue).toList();
        showProgressDialog();
        // The key is the provider's class name so that both the success and the failure handler
        // can remove the same string.
        this.pendingRequests.add(getMyCouponInfoProvider().getClass().getName());
        getMyCouponInfoProvider().getCouponInformation(couponIds, false, map -> onCouponInfoLoaded(map), (needClearConditionData, errCode, message) -> onCouponInfoFailure(needClearConditionData, errCode, message));
    }

    private void onCouponInfoLoaded(Map<?, ?> map) {
        // Titles are keyed by each bean's own coupon id rather than by the map key.
        ListStream.ofEntries(map).forEach(entry -> collectCouponTitle(entry));
        this.pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
        onRequestsChecked();
    }

    private void collectCouponTitle(Map.Entry entry) {
        this.couponTitles.put(((CouponInformationBean) entry.getValue()).getCoupon_id(), ((CouponInformationBean) entry.getValue()).getTitle());
    }

    private void onCouponInfoFailure(boolean isResponse, String errCode, String networkMessage) {
        Utility.showRequestFailureDialog(this.mContext, isResponse, networkMessage);
        // On failure the key is still removed, so the chooser still appears, with empty titles for
        // the coupons that were not loaded.
        this.pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
        onRequestsChecked();
    }

    private void fetchVoucherInfo(List<Integer> list) {
        // Returns without adding a pending key when there is no voucher provider or no id.
        if (getVoucherInfoProvider() == null || list.isEmpty()) {
            return;
        }
        showProgressDialog();
        this.pendingRequests.add(getVoucherInfoProvider().getClass().getName());
        getVoucherInfoProvider().getVoucherInformation(list, false, map -> onVoucherInfoLoaded(map), (needClearConditionData, errCode, message) -> onVoucherInfoFailure(needClearConditionData, errCode, message));
    }

    private void onVoucherInfoLoaded(Map<?, ?> map) {
        ListStream.ofEntries(map).forEach(entry -> collectVoucherTitle(entry));
        this.pendingRequests.remove(getVoucherInfoProvider().getClass().getName());
        onRequestsChecked();
    }

    private void collectVoucherTitle(Map.Entry entry) {
        // Keyed by the bean's voucher id, which matches the ids addVoucherItem looks up.
        this.voucherTitles.put(((VoucherInformationBean) entry.getValue()).getVoucher_id(), ((VoucherInformationBean) entry.getValue()).getTitle());
    }

    private void onVoucherInfoFailure(boolean isResponse, String errCode, String networkMessage) {
        Utility.showRequestFailureDialog(this.mContext, isResponse, networkMessage);
        // As with coupons, a failure still clears the key so the chooser is not held back.
        this.pendingRequests.remove(getVoucherInfoProvider().getClass().getName());
        onRequestsChecked();
    }

    private void fetchCouponDetail(int i) {
        showProgressDialog();
        // Each call adds another copy of the same key, so pendingRequests holds one copy per
        // outstanding detail request.
        this.pendingRequests.add(this.detailCallback.getClass().getName());
        getMyCouponInfoProvider().getMyCouponDetail(i, this.detailCallback);
    }

    private void showChooseDialog() {
        // Builds one flat field list with coupons first, then vouchers, and a 1 dp divider before
        // each item.
        ArrayList arrayList = new ArrayList();
        ListStream.ofIterable(this.redeemBean.getMy_coupon_ids()).forEach(integer -> addCouponItem(arrayList, integer));
        ListStream.ofIterable(this.redeemBean.getVoucher_ids()).forEach(integer -> addVoucherItem(arrayList, integer));
        // The dialog is kept so a voucher click can dismiss it before showing the exchange prompt.
        this.chooseDialog = Utility.showFormDialog(this.mContext, getString(AppConfig.getInstance().getStringRes("couponactivityredeemresult_a_choosemycoupontitle")), getString(AppConfig.getInstance().getStringRes("g_cancel")), arrayList);
    }

    private void addCouponItem(List list, final Integer num) {
        // A my-coupon id whose detail never arrived has no mapping and is left out of the chooser.
        Integer num2 = this.couponIdByMyCouponId.get(num);
        if (num2 == null) {
            return;
        }
        // An unknown title shows as an empty label rather than being skipped.
        LabelField createCenteredItem = createCenteredItem(this.couponTitles.get(num2) != null ? this.couponTitles.get(num2) : "");
        // The click passes the my-coupon id, not the mapped coupon id, on to the detail page.
        createCenteredItem.getLabel().setOnClickListener(view -> onCouponItemClick(num, view));
        list.add(new DividerField(this.mContext).setHeight(AppUtils.dpToPx(this.mContext, 1)).setBackgroundColor2(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorRes("common_complete_content_separate_line").intValue())));
        list.add(createCenteredItem);
    }

    private void onCouponItemClick(Integer num, View view) {
        openCouponDetail(num);
        finish();
    }

    private void addVoucherItem(List list, Integer num) {
        // Voucher items are never skipped; a missing title gives an empty label.
        LabelField createCenteredItem = createCenteredItem(this.voucherTitles.get(num) != null ? this.voucherTitles.get(num) : "");
        // Every voucher item leads to the same exchange prompt, whatever its id.
        createCenteredItem.getLabel().setOnClickListener(view -> onVoucherItemClick(view));
        list.add(new DividerField(this.mContext).setHeight(AppUtils.dpToPx(this.mContext, 1)).setBackgroundColor2(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorRes("common_complete_content_separate_line").intValue())));
        list.add(createCenteredItem);
    }

    private void onVoucherItemClick(View view) {
        this.chooseDialog.dismiss();
        showVoucherExchangeDialog();
    }

    private void openCouponDetail(int i) {
        // The value sent under this extra is a my-coupon id from the redeem result.
        RouterBuilder.getInstance().build(getString(R.string.route_my_coupon_detail)).withInt("my_coupon_detail_coupon_id", i).navigation(this.mContext);
    }

    private void openVoucherBox(View view) {
        // Confirming the exchange prompt opens the voucher box exchange list and closes this
        // screen.
        VoucherReflectHelper.getInstance().openMyVoucherBoxExchangeListPage(this.mContext);
        finish();
    }

    private void showVoucherExchangeDialog() {
        Utility.showTwoButtonCommonDialog(this.mContext, getString(AppConfig.getInstance().getStringRes("couponactivityredeemresult_a_voucherboxexchangependingmsg")), getString(AppConfig.getInstance().getStringRes("couponactivityredeemresult_a_voucherboxexchange")), view -> openVoucherBox(view));
    }

    private LabelField createCenteredItem(String text) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.view_form_field_height);
        // The standard field height is used as top and bottom padding, so each chooser row is
        // about three field heights tall with centered accent-colored text.
        LabelField labelTextSize = new LabelField(this.mContext).setPadding2(0, dimensionPixelSize, 0, dimensionPixelSize).setLabelText(text).setLabelTextColor(ContextCompat.getColor(this.mContext, R.color.colorAccent)).setLabelTextSize(R.dimen.view_form_text_base_size);
        labelTextSize.getLabel().setGravity(Gravity.CENTER);
        return labelTextSize;
    }

    // Shows the chooser once every pending request has finished.
    private void onRequestsChecked() {
        // Called after every request ends; with three pending keys, the first two completions
        // return here without effect.
        if (this.pendingRequests.isEmpty()) {
            dismissProgressDialog();
            showChooseDialog();
        }
    }
}
