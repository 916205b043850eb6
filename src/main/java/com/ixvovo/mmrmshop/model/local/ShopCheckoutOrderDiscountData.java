/*
 * Works out the order-level discount at checkout from one of two sources, chosen by
 * orderDiscountType: a scheduled promotional activity or a coupon the member picked from the
 * applicable list. getDiscountAmount and getShippingFeeAfterOrderPromotionPreApply apply the same
 * rule. A scheduled activity counts only when it is eligible. A coupon counts only when the
 * selected coupon id matches an entry in the applicable list. Getters replace null fields with
 * empty defaults, so these checks need no null guards.
 */
package com.ixvovo.mmrmshop.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmshopapi.model.promotion.OrderPromotionalActivityTypeEnum;
import com.ixvovo.mmrmshopapi.model.promotion.PreApplyCartAvailableOrderPromotionalActivityResponse;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalCouponBean;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

public class ShopCheckoutOrderDiscountData {

    private String orderDiscountType;
    /**
     * Starts as an empty list, but the setter can replace it with null; getApplicableCouponList
     * hides that by returning a new empty list.
     */
    private List<PromotionalCouponBean> applicableCouponList = new ArrayList<>();
    private PreApplyCartAvailableOrderPromotionalActivityResponse.Results scheduledPromotionalActivityData;
    /**
     * The coupon the member picked. Its myCouponId links it to an entry of applicableCouponList,
     * and its discount and shipping fee feed the totals.
     */
    private ShopDiscountOrderCouponData selectedMyCouponData;

    public List<PromotionalCouponBean> getApplicableCouponList() {
        return applicableCouponList == null ? new ArrayList<>() : applicableCouponList;
    }

    /**
     * Example: type "scheduled" with an eligible activity returns its discount_amount. Type
     * "scheduled" with an ineligible activity fails both checks and yields 0, because the coupon
     * branch needs type "coupon".
     */
    public int getDiscountAmount() {
        if (TextUtils.equals(getOrderDiscountType(), "scheduled") && getScheduledPromotionalActivityData().isEligible()) {
            return getScheduledPromotionalActivityData().getDiscount_amount();
        }
        if (TextUtils.equals(getOrderDiscountType(), "coupon") & getSelectedCoupon() != null) {
            return getSelectedMyCouponData().getDiscount();
        }
        return 0;
    }

    public String getOrderDiscountType() {
        return orderDiscountType == null ? "" : orderDiscountType;
    }

    public PreApplyCartAvailableOrderPromotionalActivityResponse.Results getScheduledPromotionalActivityData() {
        return scheduledPromotionalActivityData == null ? new PreApplyCartAvailableOrderPromotionalActivityResponse.Results() : scheduledPromotionalActivityData;
    }

    /**
     * Returns the first applicable coupon whose my_coupon_id equals the selected coupon's id. When
     * nothing is selected, the default selection has id 0, so the match only succeeds for an entry
     * whose id is 0.
     */
    public PromotionalCouponBean getSelectedCoupon() {
        return Stream.of(applicableCouponList).filter(bean -> bean.getMy_coupon_id() == getSelectedMyCouponData().getMyCouponId()).findFirst().orElse(null);
    }

    public ShopDiscountOrderCouponData getSelectedMyCouponData() {
        return selectedMyCouponData == null ? new ShopDiscountOrderCouponData() : selectedMyCouponData;
    }

    /**
     * A null result, unlike a fee of 0, signals that neither the scheduled activity nor a coupon
     * applies.
     */
    public Integer getShippingFeeAfterOrderPromotionPreApply() {
        if (TextUtils.equals(getOrderDiscountType(), "scheduled") && getScheduledPromotionalActivityData().isEligible()) {
            return getScheduledPromotionalActivityData().getShipping_fee();
        }
        if (TextUtils.equals(getOrderDiscountType(), "coupon") & getSelectedCoupon() != null) {
            return getSelectedMyCouponData().getShippingFee();
        }
        return null;
    }

    public boolean isCouponPromotionExist() {
        return !getApplicableCouponList().isEmpty();
    }

    /**
     * A scheduled activity is treated as present only when its activity title is non-empty;
     * eligibility is not checked here.
     */
    public boolean isScheduledPromotionalActivityExist() {
        return !TextUtils.isEmpty(getScheduledPromotionalActivityData().getPromotional_activity().getTitle());
    }

    public void setApplicableCouponList(List<PromotionalCouponBean> applicableCouponList) {
        this.applicableCouponList = applicableCouponList;
    }

    public void setOrderDiscountType(@OrderPromotionalActivityTypeEnum.ShopCreateOrderPromotionalActivityTypeEnumDef String orderDiscountType) {
        this.orderDiscountType = orderDiscountType;
    }

    public void setScheduledPromotionalActivityData(PreApplyCartAvailableOrderPromotionalActivityResponse.Results scheduledPromotionalActivityData) {
        this.scheduledPromotionalActivityData = scheduledPromotionalActivityData;
    }

    public void setSelectedMyCouponData(ShopDiscountOrderCouponData selectedMyCouponData) {
        this.selectedMyCouponData = selectedMyCouponData;
    }
}
