package com.ixvovo.mmrmpointactivity.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one redeem type and its point ids. Both getters replace null with an empty value, so
 * callers never need a null check.
 */
public class BriefPointActivityTypeBean {

    private String redeem_type;
    private List<Integer> point_ids;

    /**
     * 取得 point_ids
     *
     * @return point_ids point_ids
     */
    public List<Integer> getPoint_ids() {
        // A fresh empty list is returned on null, so adding to it does not change this bean.
        if (point_ids == null)
            return new ArrayList<>();
        return point_ids;
    }

    /**
     * 取得 redeem_type
     *
     * @return redeem_type redeem_type
     */
    public String getRedeem_type() {
        if (redeem_type == null)
            return "";
        return redeem_type;
    }

    /**
     * 設定 point_ids
     *
     * @param point_ids point_ids
     */
    public void setPoint_ids(List<Integer> point_ids) {
        this.point_ids = point_ids;
    }

    /**
     * 設定 redeem_type
     *
     * @param redeem_type redeem_type
     */
    public void setRedeem_type(String redeem_type) {
        this.redeem_type = redeem_type;
    }
}
