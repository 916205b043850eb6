/*
 * Request body for a coupon activity search, filtered by brand, point, external point and redeem
 * type lists and paged by an offset. The caller builds Params and passes it to the constructor; no
 * member token is attached. The Params getters give an empty list, or -1 for offset, when a field
 * was never set. This happens only on read: the fields themselves stay null.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

public class SearchCouponActivityBody extends BaseParameterBody<SearchCouponActivityBody.Params> {

    public static class Params {

        //品牌ID列表
        private List<Integer> brand_ids;
        //可用兌換點別的ID
        private List<Integer> point_ids;
        //可用非兌換點別的ID
        private List<Integer> external_point_ids;
        //兌換優惠券的活動兌換方式，例：["free"]
        private List<String> redeem_types;

        //偏移量（預設-1）
        private Integer offset;

        public Params() {
        }

        public List<Integer> getBrand_ids() {
            return brand_ids == null ? new ArrayList<>() : brand_ids;
        }

        public List<Integer> getExternal_point_ids() {
            return external_point_ids == null ? new ArrayList<>() : external_point_ids;
        }

        public Integer getOffset() {
            // -1 is also the value SearchCouponActivityResponse.getNext returns when next is
            // missing.
            return offset == null ? -1 : offset;
        }

        public List<Integer> getPoint_ids() {
            return point_ids == null ? new ArrayList<>() : point_ids;
        }

        public List<String> getRedeem_types() {
            return redeem_types == null ? new ArrayList<>() : redeem_types;
        }

        public void setBrand_ids(List<Integer> brandIds) {
            brand_ids = brandIds;
        }

        public void setExternal_point_ids(List<Integer> externalPointIds) {
            external_point_ids = externalPointIds;
        }

        public void setOffset(Integer offset) {
            this.offset = offset;
        }

        public void setPoint_ids(List<Integer> pointIds) {
            point_ids = pointIds;
        }

        public void setRedeem_types(List<String> redeemTypes) {
            redeem_types = redeemTypes;
        }
    }

    public SearchCouponActivityBody(Params params) {
        super();
        // The same Params instance is kept, not copied, so later setter calls on it still affect
        // this body.
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        //此API不需要會員的TOKEN
        return null;
    }
}
