/*
 * Builds the request body for looking up one promotion by brand ID and promotion ID, with a flag
 * for whether the full record is wanted. Unlike the cart requests, its constructor sets no member
 * access token.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class PromotionalActivityInformationBody extends BaseParameterBody<PromotionalActivityInformationBody.Params> {

    public PromotionalActivityInformationBody(PromotionalActivityInformationBody.Params paramters) {
        setRequestParameter(paramters);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        // 品牌 ID
        private int brand_id;

        // 優惠活動ID
        private int promotional_activity_id;

        // 是否需要回傳全部資訊
        private boolean full_info;

        /**
         * Arguments come as brand, then promotion, then full_info. The two leading ints can be
         * swapped without a compile error.
         */
        public Params(int brand_id, int promotional_activity_id, boolean full_info) {
            this.brand_id = brand_id;
            this.promotional_activity_id = promotional_activity_id;
            this.full_info = full_info;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }

        public void setPromotional_activity_id(int promotional_activity_id) {
            this.promotional_activity_id = promotional_activity_id;
        }
    }
}
