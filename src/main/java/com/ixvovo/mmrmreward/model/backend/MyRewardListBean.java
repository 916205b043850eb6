/*
 * Holds one row of the member redemption list: id, title, subtitle, status, redeem and expiry
 * times and extra key-value rows, a subset of the detail bean's fields without the granted points,
 * coupons or remark. Strings read as empty and the list as a fresh empty list when unset, so
 * callers need no null checks.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class MyRewardListBean {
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
    /** 其他點列表 */
    private List<KeyValueBean> meta;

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

    /**
     * Compare against the RewardStatusEnum constants; an unset status reads as an empty string and
     * matches none of them.
     */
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
     * The empty list returned on null is new on each call and not kept, so changes to it do not
     * reach this bean.
     */
    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

}
