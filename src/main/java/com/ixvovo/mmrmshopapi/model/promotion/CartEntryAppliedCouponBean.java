/*
 * Holds a coupon applied to a cart entry as two plain ints, a count and the member-held coupon ID,
 * with a getter and setter for each.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

public class CartEntryAppliedCouponBean {

    // 優惠券數量
    private int amount;

    // 優惠券 ID
    private int my_coupon_id;


    // Getter Method
    public int getAmount() {
        return amount;
    }

    public int getMy_coupon_id() {
        return my_coupon_id;
    }

    // Setter Method
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMy_coupon_id(int my_coupon_id) {
        this.my_coupon_id = my_coupon_id;
    }

}
