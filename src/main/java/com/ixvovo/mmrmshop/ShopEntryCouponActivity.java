/*
 * Lets the user choose which coupons, and how many of each, to apply to one cart entry, named by
 * the cart_entry_id extra. onCreate reads that id and the cart from CartHelper, shows a tip with
 * the entry's quantity, and asks ShopApi for coupons applicable to the cart. The search callback
 * keeps the coupons that list this entry, builds a ShopEntryCouponData for each with its selection
 * and cap taken from the cart's applied activities, and draws one checkbox row per coupon. Confirm
 * checks the total use count against the entry's quantity, posts the selection, stores the
 * returned cart in CartHelper and finishes.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.shop.view.CheckboxRowView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.model.local.ShopEntryCouponData;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.promotion.CartEntryAppliedCouponBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityAppliedBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalCouponBean;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartEntryApplicableCouponBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartEntryApplicableCouponResponse;
import com.ixvovo.mmrmshopapi.model.promotion.UpdateCartEntryAppliedCouponBody;
import com.ixvovo.mmrmshopapi.model.promotion.UpdateCartEntryAppliedCouponResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import textstyle.TextStyler;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;

import shop.api.ShopApi;

import stream.ListStream;

public class ShopEntryCouponActivity extends BaseActivity {

    private TextView tvTip, tvConfirm;
    private FormView fmvCoupon;

    /**
     * Defaults to 0 when the extras bundle exists but has no cart_entry_id. It is compared with
     * each cart entry's id to find the entry being edited.
     */
    private int entryId;
    private ShopCartBean cartBean;
    /**
     * The search callback appends to this list, the rows change its items, and confirm and submit
     * read it.
     */
    private List<ShopEntryCouponData> couponDataList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_entry_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras and cart are read first. setupViews and the search request both use cartBean
        // without a check, so CartHelper must already hold a cart.
        readIntentExtras();
        findViews();
        setupViews();
        requestApplicableCoupons();
    }

    private void findViews() {
        tvTip = findViewById(R.id.tv_entry_coupon_tip);
        fmvCoupon = findViewById(R.id.fmv_entry_coupon);
        tvConfirm = findViewById(R.id.tv_entry_coupon_ok);
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            entryId = getIntent().getIntExtra("cart_entry_id", 0);
        }
        cartBean = CartHelper.getInstance().getShopCartBean();
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringResId("shopentrycoupon_title"));
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableResId("btn_nav_close_std_n"), this::onCloseClick);
        TextStyler.apply(tvConfirm);
        tvConfirm.setText(AppConfig.getInstance().getStringResId("shopentrycoupon_b_ok"));
        tvConfirm.setOnClickListener(this::onConfirmClick);
        tvTip.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        setOnErrorViewClickListener(this::onErrorRetryClick);

        // The first entry whose id equals entryId supplies the quantity for the tip. If no entry
        // matches, the tip keeps its layout text.
        ListStream.of(cartBean.getEntries())
                .filter(data -> matchesEntry(data))
                .findFirst()
                .ifPresent(data -> showTip(data));
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onConfirmClick(View view) {
        confirmCoupons();
    }

    private void onErrorRetryClick(View view) {
        // populateCoupons only appends, so the list is emptied before a repeated search.
        couponDataList.clear();
        requestApplicableCoupons();
    }

    private boolean matchesEntry(ShopCartMerchandisePackBean cartEntry) {
        return cartEntry.getId() == entryId;
    }

    private void showTip(ShopCartMerchandisePackBean entry) {
        tvTip.setText(getString(AppConfig.getInstance().getStringResId("shopentrycoupon_tip"), String.valueOf(entry.getAmount())));
    }

    private boolean matchesSelectedEntry(ShopCartMerchandisePackBean entry) {
        return entry.getId() == entryId;
    }

    /**
     * A coupon is sent only when it is checked and its use count is above zero.
     */
    private static boolean isSelectedCoupon(ShopEntryCouponData couponData) {
        return couponData.getUseCount() > 0 && couponData.isSelected();
    }

    private static CartEntryAppliedCouponBean toAppliedCoupon(ShopEntryCouponData couponData) {
        CartEntryAppliedCouponBean bean = new CartEntryAppliedCouponBean();
        bean.setMy_coupon_id(couponData.getMyCouponId());
        bean.setAmount(couponData.getUseCount());
        return bean;
    }

    /**
     * Handles a coupon already applied to this entry: it is preselected, with the applied count as
     * its use count. The cap adds this entry's own usage back to what remains, because
     * srcUsedCount covers every entry. Example: total 5, with 2 applied on another entry and 1
     * here, gives srcUsedCount 3, rest 2, cap 3 and use count 1.
     */
    private void applyActivityAmount(ShopEntryCouponData couponData, int totalAmount, int srcUsedCount, PromotionalActivityAppliedBean coupon) {
        couponData.setSelected(true);
        couponData.setUseCount(coupon.getAmount());
        int rest = totalAmount - srcUsedCount;
        couponData.setCouponAmount(rest + coupon.getAmount());
        couponData.setCouponAmountText(getString(AppConfig.getInstance().getStringResId("shopentrycoupon_rest"), String.valueOf(rest + coupon.getAmount())));
    }

    /**
     * Handles a coupon not applied to this entry: the cap is whatever no entry uses yet, so a
     * total of 5 with 3 used elsewhere gives 2. Selection and use count are left untouched here.
     */
    private void applyDefaultAmount(ShopEntryCouponData couponData, int totalAmount, int srcUsedCount) {
        int rest = totalAmount - srcUsedCount;
        couponData.setCouponAmount(rest);
        couponData.setCouponAmountText(getString(AppConfig.getInstance().getStringResId("shopentrycoupon_rest"), String.valueOf(rest)));
    }

    private ShopEntryCouponData createCouponData(List<PromotionalActivityAppliedBean> allApplied, ShopCartMerchandisePackBean entry, PromotionalCouponBean coupon) {
        int myCouponId = coupon.getMy_coupon_id();
        int totalAmount = coupon.getAmount();
        // Sums the counts of this coupon applied across all cart entries, this one included.
        int srcUsedCount = ListStream.of(allApplied)
                .filter(item -> isCouponActivityForId(myCouponId, item))
                .mapToInt(item -> item.getAmount())
                .sum();
        ShopEntryCouponData couponData = new ShopEntryCouponData(mContext, coupon);
        // When the entry is not in the cart, neither amount method runs and the coupon keeps the
        // values it was created with.
        if (entry != null) {
            ListStream.of(entry.getPromotional_activity_applied())
                    .filter(promotionActivities -> isCouponActivityForCoupon(myCouponId, promotionActivities))
                    .findFirst()
                    .ifPresentOrElse(appliedActivity -> applyActivityAmount(couponData, totalAmount, srcUsedCount, appliedActivity),
                            () -> applyDefaultAmount(couponData, totalAmount, srcUsedCount));
        }
        return couponData;
    }

    private boolean isCurrentEntry(ShopCartMerchandisePackBean cartEntry) {
        return cartEntry.getId() == entryId;
    }

    private static ListStream getAppliedActivities(ShopCartMerchandisePackBean bean) {
        return ListStream.of(bean.getPromotional_activity_applied());
    }

    private boolean isCouponForEntry(PromotionalCouponBean coupon) {
        // Coupons whose entry_ids do not contain entryId are dropped before any rows are built.
        return coupon.getEntry_ids().contains(entryId);
    }

    private static boolean isCouponActivityForId(int couponId, PromotionalActivityAppliedBean activity) {
        // An activity matches when its type is coupon and its identity equals the coupon id as a
        // decimal string, so id 42 matches identity "42".
        return TextUtils.equals(activity.getType(), "coupon") && TextUtils.equals(activity.getIdentity(), String.valueOf(couponId));
    }

    private static boolean isCouponActivityForCoupon(int couponId, PromotionalActivityAppliedBean activity) {
        return TextUtils.equals(activity.getType(), "coupon") && TextUtils.equals(activity.getIdentity(), String.valueOf(couponId));
    }

    private void addCouponItem(app.form.FormAdapter formAdapter, ShopEntryCouponData couponData) {
        // Minus is disabled at a use count of 1 because decrements never go below it. Checking is
        // allowed only when the coupon's own enabled flag is set.
        CheckboxRowView checkboxRowView = new CheckboxRowView(mContext)
                .setCount(couponData.getMyCouponId())
                .setTitle(couponData.getTitle())
                .setSubtitle(couponData.getDuration())
                .setDescText(couponData.getCouponAmountText())
                .setValue(String.valueOf(couponData.getUseCount()))
                .setChecked(couponData.isSelected())
                .setRemoveEnabled(couponData.getUseCount() != 1)
                .setCheckEnabled(couponData.isCouponEnabled());
        // Plus starts disabled when the cap is 1 or the use count has already reached the cap.
        if (couponData.getCouponAmount() == 1 || couponData.getCouponAmount() == couponData.getUseCount()) {
            checkboxRowView.setInfoEnabled(false);
        }
        checkboxRowView.setListener(new CheckboxRowView.CheckboxRowListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Toggling changes only the selection and keeps the use count, so a coupon can be
                // unchecked and checked again without losing its count.
                couponData.setSelected(isChecked);
            }

            @Override
            public void onDetailClick() {
                RouterBuilder.getInstance()
                        .build(getString(R.string.route_coupon_detail))
                        .withInt("coupon_detail_coupon_id", couponData.getCouponId())
                        .navigation(mContext);
            }

            @Override
            public void onInfoClick() {
                // Raises the count by one, up to couponAmount. Example: with cap 3, count 2
                // becomes 3, plus is then disabled and minus enabled; another tap at 3 changes
                // nothing.
                int usedCount = couponData.getUseCount();
                ++usedCount;
                if (usedCount <= couponData.getCouponAmount()) {
                    couponData.setUseCount(usedCount);
                    checkboxRowView.setValue(String.valueOf(usedCount));
                    if (usedCount == couponData.getCouponAmount()) {
                        checkboxRowView.setInfoEnabled(false);
                    }
                    checkboxRowView.setRemoveEnabled(true);
                }
            }

            @Override
            public void onRemoveClick() {
                // Lowers the count by one, but not below 1. Reaching 1 disables minus, and each
                // successful step enables plus again.
                int usedCount = couponData.getUseCount();
                --usedCount;
                if (usedCount >= 1) {
                    couponData.setUseCount(usedCount);
                    checkboxRowView.setValue(String.valueOf(usedCount));
                    if (usedCount == 1) {
                        checkboxRowView.setRemoveEnabled(false);
                    }
                    checkboxRowView.setInfoEnabled(true);
                }
            }
        });
        formAdapter.addItem(checkboxRowView);
        // Spacing divider added after every coupon row.
        formAdapter.addItem(
                new DividerField(mContext)
                        .setHeight(getResources().getDimensionPixelOffset(R.dimen.entry_coupon_item_spacing)));
    }

    private void requestApplicableCoupons() {
        showProgressDialog();
        // Coupons are searched for the whole cart; populateCoupons narrows them to this entry.
        SearchCartEntryApplicableCouponBody.Params params =
                new SearchCartEntryApplicableCouponBody.Params(cartBean.getCart_id());
        SearchCartEntryApplicableCouponBody map =
                new SearchCartEntryApplicableCouponBody(params, MemberHelper.getMemberAccessToken(mContext));
        ShopApi.getInstance().searchEntryApplicableCoupon(map, new ApiObserver<>(mContext, searchCouponCallback));
    }

    private void submitAppliedCoupons() {
        showProgressDialog();
        // Built only from checked coupons with a positive count, each mapped to its my_coupon_id
        // and use count.
        List appliedCoupons = ListStream.of(couponDataList)
                .filter(couponData -> isSelectedCoupon(couponData))
                .map(couponData -> toAppliedCoupon(couponData))
                .toList();
        // The server receives the cart id, the entry id and the selected coupons with their
        // counts.
        UpdateCartEntryAppliedCouponBody.Params params =
                new UpdateCartEntryAppliedCouponBody.Params(cartBean.getCart_id(), entryId, appliedCoupons);
        UpdateCartEntryAppliedCouponBody map =
                new UpdateCartEntryAppliedCouponBody(params, MemberHelper.getMemberAccessToken(mContext));
        ShopApi.getInstance().updateEntryAppliedCoupon(map, new ApiObserver<>(mContext, updateCouponCallback));
    }

    private RequestCallback<SearchCartEntryApplicableCouponResponse> searchCouponCallback =
            new RequestCallback<SearchCartEntryApplicableCouponResponse>() {
                @Override
                public void onRequestSuccess(SearchCartEntryApplicableCouponResponse response) {
                    // Clears any error view left by an earlier failed search before the list is
                    // shown.
                    setErrorStatus(false);
                    populateCoupons(response.getData());
                    showCouponList();
                }

                @Override
                public void onRequestDone(String requestTag) {
                    dismissProgressDialog();
                }

                @Override
                public void onRequestFailure(boolean isRetry, String requestTag, String logMessage) {
                    Utility.showRequestFailureDialog(mContext, isRetry, logMessage);
                    setErrorStatus(true);
                }
            };

    private RequestCallback<UpdateCartEntryAppliedCouponResponse> updateCouponCallback =
            new RequestCallback<UpdateCartEntryAppliedCouponResponse>() {
                @Override
                public void onRequestSuccess(UpdateCartEntryAppliedCouponResponse response) {
                    // The server's updated cart replaces the one in CartHelper before the page
                    // closes, so later readers of CartHelper see the applied coupons.
                    CartHelper.getInstance().setShopCartBean(response.getData());
                    finish();
                }

                @Override
                public void onRequestDone(String requestTag) {
                    dismissProgressDialog();
                }

                @Override
                public void onRequestFailure(boolean isRetry, String requestTag, String logMessage) {
                    // On failure the page stays open with the current selection, and the user can
                    // tap confirm again.
                    Utility.showRequestFailureDialog(mContext, isRetry, logMessage);
                }
            };

    private void populateCoupons(List<PromotionalCouponBean> couponList) {
        // Null when no cart entry has entryId; createCouponData then skips the amount setup.
        ShopCartMerchandisePackBean entry = ListStream.of(cartBean.getEntries())
                .filter(this::isCurrentEntry)
                .findFirst()
                .orElse(null);
        // Applied activities of every entry, flattened into one list so usage counts cover the
        // whole cart.
        List allApplied = ListStream.of(cartBean.getEntries())
                .flatMap(ShopEntryCouponActivity::getAppliedActivities)
                .toList();
        couponDataList.addAll(
                ListStream.of(couponList)
                        .filter(this::isCouponForEntry)
                        .map(coupon -> createCouponData(allApplied, entry, coupon))
                        .toList());
    }

    private void showCouponList() {
        // The helper's overrides do nothing; it is built only to produce the section header item.
        BaseFormKitHelper formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public void checkItemEditType(FormField field, FormSettingDataItem dataItem) {
            }

            @Override
            public void itemClick(FormField field, FormSettingDataItem dataItem, boolean canEdit) {
            }

            @Override
            public void setData(Object formData) {
            }

            @Override
            public Object getData() {
                return null;
            }
        };
        // Each call builds a new adapter that replaces any previous one.
        app.form.FormAdapter formAdapter = new app.form.FormAdapter();
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(
                getString(AppConfig.getInstance().getStringResId("shopentrycoupon_h_coupon"))));
        ListStream.of(couponDataList).forEach(data -> addCouponItem(formAdapter, data));
        fmvCoupon.setAdapter(formAdapter);
    }

    protected void confirmCoupons() {
        // Quantity bought for this entry. When no entry matches, the amount of a new empty
        // ShopCartMerchandisePackBean is used.
        int buyCount = ListStream.of(cartBean.getEntries())
                .filter(this::matchesSelectedEntry)
                .findFirst()
                .orElse(new ShopCartMerchandisePackBean())
                .getAmount();
        // Only checked coupons are counted, at their current use counts.
        int useCount = ListStream.of(couponDataList)
                .filter(ShopEntryCouponData::isSelected)
                .mapToInt(ShopEntryCouponData::getUseCount)
                .sum();
        // Example: a quantity of 2 with checked coupons at counts 1 and 2 gives a total of 3. That
        // overflows, so the cap message is shown instead of submitting.
        boolean isOverflow = useCount > buyCount;
        if (isOverflow) {
            Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringResId("shopentrycoupon_a_cap_msg")), null);
        } else {
            submitAppliedCoupons();
        }
    }
}
