/*
 * Response type whose data is a Results bundle of coupon, level, point and voucher summaries.
 * getData returns the results field inherited from BaseResponse.
 */
package com.ixvovo.mmrmnetwork.model.member;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberSummaryResponse extends BaseResponse<MemberSummaryResponse.Results> {

    @Override
    public Results getData() {
        return results;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing response. Each getter
     * returns a new empty bean or list in place of null, and that substitute is not stored.
     */
    public class Results {
        private CouponSummaryBean coupon_summary;
        private LevelSummaryBean level_summary;
        private PointSummaryBean point_summary;
        private List<VoucherSummaryBean> voucher_summary;

        public CouponSummaryBean getCoupon_summary() {
            return coupon_summary == null ? new CouponSummaryBean() : coupon_summary;
        }

        public LevelSummaryBean getLevel_summary() {
            return level_summary == null ? new LevelSummaryBean() : level_summary;
        }

        public PointSummaryBean getPoint_summary() {
            return point_summary == null ? new PointSummaryBean() : point_summary;
        }

        public List<VoucherSummaryBean> getVoucher_summary() {
            return voucher_summary == null ? new ArrayList<>() : voucher_summary;
        }
    }
}
