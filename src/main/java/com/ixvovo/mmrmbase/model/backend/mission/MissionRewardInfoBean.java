/*
 * Groups a mission's rewards into a list of coupons and a list of points, as in the reward_info
 * sample of TaskInformationBean. Both getters return a new empty list when the field is null, so
 * callers can loop without a null check.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

import java.util.ArrayList;
import java.util.List;

public class MissionRewardInfoBean {

    private List<MissionObtainCouponBean> obtain_coupons;
    private List<MissionObtainPointBean> obtain_points;

    public List<MissionObtainCouponBean> getObtain_coupons() {
        return obtain_coupons != null ? obtain_coupons : new ArrayList<>();
    }

    public List<MissionObtainPointBean> getObtain_points() {
        return obtain_points != null ? obtain_points : new ArrayList<>();
    }

    public void setObtain_coupons(List<MissionObtainCouponBean> obtain_coupons) {
        this.obtain_coupons = obtain_coupons;
    }

    public void setObtain_points(List<MissionObtainPointBean> obtain_points) {
        this.obtain_points = obtain_points;
    }
}
