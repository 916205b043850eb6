/*
 * Describes one coupon a member can use: a count, the coupon ID, the member-held coupon ID, a
 * title, validity text and the IDs of the entries it applies to. It is the element type of both
 * coupon search responses.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionalCouponBean {

    // 優惠券數量
    private int amount;

    // 優惠券 ID
    private int coupon_id;

    // 優惠券名稱
    private String coupon_title;

    // 優惠券使用期限
    private String duration;

    // 優惠券適用商品清單
    private List<Integer> entry_ids;

    // 會員持有優惠券 ID
    private int my_coupon_id;

    public int getAmount() {
        return amount;
    }

    /**
     * coupon_id identifies the coupon itself. The pre-apply request takes my_coupon_id instead.
     */
    public int getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_title() {
        return coupon_title == null ? "" : coupon_title;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    /**
     * A null entry_ids list yields a new empty list on each call, so the caller cannot tell an
     * unset field from an empty one.
     */
    public List<Integer> getEntry_ids() {
        return entry_ids == null ? new ArrayList<>() : entry_ids;
    }


    public int getMy_coupon_id() {
        return my_coupon_id;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEntry_ids(List<Integer> entry_ids) {
        this.entry_ids = entry_ids;
    }

    public void setMy_coupon_id(int my_coupon_id) {
        this.my_coupon_id = my_coupon_id;
    }

}
