/*
 * One entry of BriefCouponActivityTypeResponse's redeem_types list: a redeem_type string together
 * with the point ids and external point ids attached to it. Getters replace a missing list with a
 * new empty list and a missing type with an empty string, so callers need no null checks.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import java.util.ArrayList;
import java.util.List;

public class BriefCouponActivityTypeBean {

    private List<Integer> external_point_ids;
    private List<Integer> point_ids;
    private String redeem_type;

    public List<Integer> getExternal_point_ids() {
        // The empty list returned on null is created on each call and never stored, so adding to
        // it does not change the bean.
        return external_point_ids == null ? new ArrayList<>() : external_point_ids;
    }

    public List<Integer> getPoint_ids() {
        return point_ids == null ? new ArrayList<>() : point_ids;
    }

    public String getRedeem_type() {
        return redeem_type == null ? "" : redeem_type;
    }

    public void setExternal_point_ids(List<Integer> externalPointIds) {
        external_point_ids = externalPointIds;
    }

    public void setPoint_ids(List<Integer> pointIds) {
        point_ids = pointIds;
    }

    public void setRedeem_type(String redeemType) {
        redeem_type = redeemType;
    }
}
