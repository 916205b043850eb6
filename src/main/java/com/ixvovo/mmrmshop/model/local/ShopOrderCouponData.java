/*
 * Builds an order-level coupon row from a PromotionalCouponBean. The row holds the ids, title, a
 * localized redeem-duration line and remaining-amount text, plus a selection flag the caller
 * toggles. It follows the entry coupon row but uses its own string resources and has no use count
 * or enabled check.
 */
package com.ixvovo.mmrmshop.model.local;

import appconfig.AppConfig;

import android.content.Context;

import com.ixvovo.mmrmshopapi.model.promotion.PromotionalCouponBean;

public class ShopOrderCouponData {

    private int myCouponId;
    private int couponId;
    private String title;
    private String duration;
    private String couponAmountText;
    private int couponAmount;
    private boolean selected;

    public ShopOrderCouponData(Context context, PromotionalCouponBean bean) {
        myCouponId = bean.getMy_coupon_id();
        couponId = bean.getCoupon_id();
        title = bean.getCoupon_title();
        // Concatenates the redeem-duration label, a localized colon and the bean's duration
        // string, without spaces.
        duration = String.format("%s%s%s",
                context.getString(AppConfig.getInstance().getStringResId("shopordercoupon_redeemduration")),
                context.getString(AppConfig.getInstance().getStringResId("g_colon")),
                bean.getDuration());
        // The amount is inserted as a string into the "rest" resource. couponAmount and this text
        // start from the same value here, but the setters update them separately.
        couponAmountText = context.getString(AppConfig.getInstance().getStringResId("shopordercoupon_rest"), String.valueOf(bean.getAmount()));
        couponAmount = bean.getAmount();
        // Rows start unselected.
        selected = false;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public String getCouponAmountText() {
        return couponAmountText == null ? "" : couponAmountText;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public int getMyCouponId() {
        return myCouponId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponAmountText(String couponAmountText) {
        this.couponAmountText = couponAmountText;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMyCouponId(int myCouponId) {
        this.myCouponId = myCouponId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
