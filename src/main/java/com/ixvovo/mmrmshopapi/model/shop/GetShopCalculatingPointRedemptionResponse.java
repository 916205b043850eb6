/*
 * Response for the point redemption calculation, exposing the highest discount that was returned.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class GetShopCalculatingPointRedemptionResponse extends BaseResponse<GetShopCalculatingPointRedemptionResponse.Results> {

    @Override
    public Results getData() {
        return results;
    }

    public boolean isValid() {
        // False when results are missing or the discount is 0, so a parsed discount of 0 counts
        // the same as no answer.
        return results != null && results.getHighest_point_redemption_discount() != 0;
    }

    public class Results {

        private int highest_point_redemption_discount;

        public int getHighest_point_redemption_discount() {
            return highest_point_redemption_discount;
        }
    }
}
