/*
 * Result of a redemption: the my_coupon ids, voucher ids and meta key/value pairs. Each getter
 * returns a new empty list when its field is null, without storing it, so changing that list
 * leaves the bean unchanged.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class RedeemCouponActivityBean {

    private List<KeyValueBean> meta;
    private List<Integer> my_coupon_ids;
    private List<Integer> voucher_ids;

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public List<Integer> getMy_coupon_ids() {
        return my_coupon_ids == null ? new ArrayList<>() : my_coupon_ids;
    }

    public List<Integer> getVoucher_ids() {
        return voucher_ids == null ? new ArrayList<>() : voucher_ids;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setMy_coupon_ids(List<Integer> myCouponIds) {
        my_coupon_ids = myCouponIds;
    }

    public void setVoucher_ids(List<Integer> voucherIds) {
        voucher_ids = voucherIds;
    }
}
