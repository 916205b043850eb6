/*
 * Shows the coupons that apply to the current cart, lets the user tick one, and pre-applies it
 * before closing. On create it reads the cart from CartHelper, binds and styles the views, then
 * asks ShopApi for the cart's applicable coupons. The search callback turns each result into
 * ShopOrderCouponData, pre-ticks the coupon already stored in CartHelper's order discount data,
 * and rebuilds the form. The coupons list is shared by rendering, each row's check listener and
 * confirmSelection. Confirming sends a pre-apply request for the ticked coupon, stores the
 * returned discount and shipping fee in CartHelper, and finishes; with nothing ticked it just
 * finishes.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.model.local.ShopDiscountOrderCouponData;
import com.ixvovo.mmrmshop.model.local.ShopOrderCouponData;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.promotion.PreApplyCartApplicableOrderPromotionalActivityCouponBody;
import com.ixvovo.mmrmshopapi.model.promotion.PreApplyCartApplicableOrderPromotionalActivityCouponResponse;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalCouponBean;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartApplicableOrderPromotionalActivityCouponBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartApplicableOrderPromotionalActivityCouponResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.shop.view.CouponRowView;

import stream.ListStream;

import app.adapter.DividerField;
import app.adapter.FormField;

import textstyle.TextStyler;

import router.RouterBuilder;

import shop.api.ShopApi;

import app.form.FormAdapter;

public class ShopOrderCouponActivity extends BaseActivity {

    private FormView couponForm;

    private TextView confirmButton;

    private TextView tipText;

    /**
     * Row currently shown as checked, kept so it can be unchecked when another row is ticked.
     */
    private CouponRowView selectedItem;

    /**
     * Filled by the search callback with addAll, so any reload must clear it first or every coupon
     * would appear twice.
     */
    private List<ShopOrderCouponData> coupons = new ArrayList<>();

    /**
     * Set by loadCart; its cart id is sent with both the search and the pre-apply requests.
     */
    private ShopCartBean cartBean;

    /**
     * Kept in a field so the first load and each error retry share one callback.
     */
    private RequestCallback<SearchCartApplicableOrderPromotionalActivityCouponResponse> searchCallback = new RequestCallback<SearchCartApplicableOrderPromotionalActivityCouponResponse>() {
        @Override
        public void onRequestSuccess(SearchCartApplicableOrderPromotionalActivityCouponResponse response) {
            setErrorStatus(false);
            // May be null when no coupon was chosen before; convertCouponData checks for that.
            PromotionalCouponBean selectedCoupon = CartHelper.getInstance().getOrderDiscountData().getSelectedCoupon();
            coupons.addAll(ListStream.of(response.getData())
                    .map(bean -> convertCouponData(selectedCoupon, bean))
                    .toList());
            refreshForm();
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isApiError, errorMessage);
            // Error status shows the error view, whose click handler clears the list and searches
            // again.
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.shop_activity_order_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadCoupons, which reads cartBean's cart id to build the request.
        loadCart();
        bindViews();
        setupViews();
        loadCoupons();
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("shopordercoupon_title"));
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableId("btn_nav_close_std_n"), this::onCloseClicked);
        TextStyler.apply(confirmButton);
        confirmButton.setText(AppConfig.getInstance().getStringId("shopordercoupon_b_ok"));
        confirmButton.setOnClickListener(this::onConfirmClicked);
        tipText.setText(AppConfig.getInstance().getStringId("shopordercoupon_tip"));
        tipText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        setOnErrorViewClickListener(this::onErrorRetryClicked);
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void onConfirmClicked(View v) {
        confirmSelection();
    }

    private void onErrorRetryClicked(View v) {
        // Search success appends to the list, so it is emptied here to avoid duplicates on retry.
        coupons.clear();
        loadCoupons();
    }

    private ShopOrderCouponData convertCouponData(PromotionalCouponBean selectedCoupon, PromotionalCouponBean bean) {
        ShopOrderCouponData data = new ShopOrderCouponData(mContext, bean);
        // A coupon starts ticked only when the stored discount type is "coupon" and its my-coupon
        // id equals the stored coupon's, compared with ==.
        if (selectedCoupon != null && (TextUtils.equals(CartHelper.getInstance().getOrderDiscountData().getOrderDiscountType(), "coupon")) && selectedCoupon.getMy_coupon_id() == bean.getMy_coupon_id()) {
            data.setSelected(true);
        }
        return data;
    }

    private void addCouponItem(FormAdapter adapter, ShopOrderCouponData coupon) {

        CouponRowView row = new CouponRowView(mContext)
                .setTitle(coupon.getTitle())
                .setSubtitle(coupon.getDuration())
                .setNoteText(coupon.getCouponAmountText())
                .setChecked(coupon.isSelected());

        // The last pre-ticked row becomes the one the check listener unchecks later.
        if (coupon.isSelected()) {
            selectedItem = row;
        }

        row.setListener(new CouponRowView.CouponListener() {
            @Override
            public void onCheckClicked() {
                // Example: row A is ticked and the user taps B. A is unchecked and every coupon's
                // flag is cleared, then B's coupon is flagged and B becomes selectedItem. When no
                // row was ticked yet, the flags are not cleared first.
                if (selectedItem != null) {
                    selectedItem.setChecked(false);
                    ListStream.of(coupons)
                            .forEach(e -> e.setSelected(false));
                }
                coupon.setSelected(true);
                selectedItem = row;
            }

            @Override
            public void onDetailClicked() {
                // Opens the coupon detail route, passing the coupon id under
                // "coupon_detail_coupon_id".
                RouterBuilder.getInstance().build(getString(R.string.router_coupon_detail))
                        .withExtra("coupon_detail_coupon_id", coupon.getCouponId())
                        .navigate(mContext);
            }
        });
        adapter.add(row);
        // Each coupon row is followed by a divider of shop_divider_height.
        adapter.add(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.shop_divider_height)));
    }

    private void applyCoupon(ShopOrderCouponData coupon) {
        showProgressDialog();
        // Request body carries the cart id, the user's coupon id and the member access token.
        PreApplyCartApplicableOrderPromotionalActivityCouponBody.Params params = new PreApplyCartApplicableOrderPromotionalActivityCouponBody.Params(cartBean.getCart_id(), coupon.getMyCouponId());
        ShopApi.getInstance().preApplyOrderPromotionCoupon(new PreApplyCartApplicableOrderPromotionalActivityCouponBody(params, MemberHelper.getMemberAccessToken(mContext)), new ApiObserver<>(mContext, new RequestCallback<PreApplyCartApplicableOrderPromotionalActivityCouponResponse>() {
            @Override
            public void onRequestSuccess(PreApplyCartApplicableOrderPromotionalActivityCouponResponse response) {
                ShopDiscountOrderCouponData couponData = new ShopDiscountOrderCouponData();
                couponData.setMyCouponId(coupon.getMyCouponId());
                couponData.setDiscount(response.getData().getDiscount_amount());
                couponData.setShippingFee(response.getData().getShipping_fee());
                // Sets the discount type to "coupon" and stores the coupon data. convertCouponData
                // reads this type the next time the screen opens to pre-tick the coupon.
                CartHelper.getInstance().getOrderDiscountData().setOrderDiscountType("coupon");
                CartHelper.getInstance().getOrderDiscountData().setSelectedMyCouponData(couponData);

                // Closes only on success; on failure a dialog is shown and the screen stays open
                // so the user can pick again.
                finish();
            }

            @Override
            public void onRequestDone(String requestTag) {
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isApiError, errorMessage);
            }
        }));
    }

    private void loadCart() {
        cartBean = CartHelper.getInstance().getShopCartBean();
    }

    private void loadCoupons() {
        showProgressDialog();
        SearchCartApplicableOrderPromotionalActivityCouponBody.Params params = new SearchCartApplicableOrderPromotionalActivityCouponBody.Params(cartBean.getCart_id());
        ShopApi.getInstance().searchApplicableOrderPromotionCoupon(new SearchCartApplicableOrderPromotionalActivityCouponBody(params, MemberHelper.getMemberAccessToken(mContext)), new ApiObserver<>(mContext, searchCallback));
    }

    private void refreshForm() {

        // Anonymous helper with empty overrides, built only so getHeaderOrFooter can make the
        // section header.
        BaseFormKitHelper formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {

            @Override
            public void setData(Object o) {
            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void checkItemEditType(FormField item, FormSettingDataItem dataItem) {
            }

            @Override
            public void itemClick(FormField item, FormSettingDataItem dataItem,
                                  boolean isClicked) {
            }
        };

        FormAdapter adapter = new FormAdapter();
        adapter.add(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopordercoupon_h_ordercoupon"))));
        // Rows are added in the order the server returned the coupons, under the single header.
        ListStream.of(coupons)
                .forEach(e -> addCouponItem(adapter, e));
        couponForm.setAdapter(adapter);
    }

    private void bindViews() {
        couponForm = (FormView) findViewById(R.id.fv_form);
        confirmButton = (TextView) findViewById(R.id.tv);
        tipText = (TextView) findViewById(R.id.tv_tip);
    }

    // Applies the selected coupon, or just closes when none is selected.
    protected void confirmSelection() {
        // Takes the first ticked coupon; the check listener keeps at most one ticked after any
        // change.
        ListStream.of(coupons)
                .filter(ShopOrderCouponData::isSelected)
                .findFirst()
                .ifPresentOrElse(this::applyCoupon, this::finish);
    }
}
