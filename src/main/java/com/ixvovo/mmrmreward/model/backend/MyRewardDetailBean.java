/*
 * Holds the detail of one member redemption as read from the backend: its id, texts, dates, a
 * remark, and lists of the points, coupons and extra key-value rows it granted. Getters never
 * return null: a missing string reads as an empty string and a missing list as a fresh empty list.
 * Two helpers flatten the point and coupon lists to their ids in list order.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class MyRewardDetailBean {
    /** 會員兌換 id */
    private int my_reward_id;
    /** 標題 */
    private String title;
    /** 副標題 */
    private String subtitle;
    /** 狀態 */
    private String status;
    /** 兌換時間 */
    private String redeem_datetime;
    /** 到期時間 */
    private String expired_datetime;
    /** 獲得點數列表 */
    private List<ObtainPointsBean> obtain_points;
    /** 獲得優惠券列表 */
    private List<ObtainCouponsBean> obtain_coupons;
    /** 其他點列表 */
    private List<KeyValueBean> meta;
    /** 備註說明 */
    private String remark;

    /**
     * Zero when the id was never set, since int fields default to zero.
     */
    public int getMy_reward_id() {
        return my_reward_id;
    }

    public void setMy_reward_id(int my_reward_id) {
        this.my_reward_id = my_reward_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRedeem_datetime() {
        return redeem_datetime == null ? "" : redeem_datetime;
    }

    public void setRedeem_datetime(String redeem_datetime) {
        this.redeem_datetime = redeem_datetime;
    }

    public String getExpired_datetime() {
        return expired_datetime == null ? "" : expired_datetime;
    }

    public void setExpired_datetime(String expired_datetime) {
        this.expired_datetime = expired_datetime;
    }

    /**
     * A fresh list is returned on null and is not stored, so items added to it are lost; call
     * setObtain_points to keep a list.
     */
    public List<ObtainPointsBean> getObtain_points() {
        return obtain_points == null ? new ArrayList<>() : obtain_points;
    }

    public void setObtain_points(List<ObtainPointsBean> obtain_points) {
        this.obtain_points = obtain_points;
    }

    /**
     * Maps each granted point to its id in order, e.g. points with ids 3 and 7 give [3, 7]; an
     * unset list gives an empty list.
     */
    public List<Integer> getObtainPointsIdList() {
        return ListStream.of(getObtain_points())
                .map(ObtainPointsBean::getPoint_id)
                .toList();
    }

    public List<ObtainCouponsBean> getObtain_coupons() {
        return obtain_coupons == null ? new ArrayList<>() : obtain_coupons;
    }

    public void setObtain_coupons(List<ObtainCouponsBean> obtain_coupons) {
        this.obtain_coupons = obtain_coupons;
    }

    /**
     * Same as getObtainPointsIdList for coupons, built on getObtain_coupons so an unset coupon
     * list yields an empty id list.
     */
    public List<Integer> getObtainCouponIdList() {
        return ListStream.of(getObtain_coupons())
                .map(ObtainCouponsBean::getCoupon_id)
                .toList();
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
