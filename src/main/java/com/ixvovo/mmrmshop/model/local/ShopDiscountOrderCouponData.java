/*
 * Holds the coupon a member selected for an order: its my-coupon id, which is matched against the
 * applicable coupons, plus the discount and shipping fee it yields. A new instance has all three
 * at 0, and the discount holder falls back to such an instance when nothing is selected.
 */
package com.ixvovo.mmrmshop.model.local;

public class ShopDiscountOrderCouponData {

    private int myCouponId;
    private int discount;
    private int shippingFee;

    public int getDiscount() {
        return discount;
    }

    public int getMyCouponId() {
        return myCouponId;
    }

    public int getShippingFee() {
        return shippingFee;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setMyCouponId(int myCouponId) {
        this.myCouponId = myCouponId;
    }

    public void setShippingFee(int shippingFee) {
        this.shippingFee = shippingFee;
    }
}
