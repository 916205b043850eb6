/*
 * Response for the point redemption rules call. getData unwraps the results to the list of
 * ShopPointRedemptionRulesBean.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetShopPointRedemptionRulesResponse extends BaseResponse<GetShopPointRedemptionRulesResponse.Results> {

    @Override
    public List<ShopPointRedemptionRulesBean> getData() {
        return results.getPoint_redemption_rules();
    }

    public class Results {

        private List<ShopPointRedemptionRulesBean> point_redemption_rules;

        public List<ShopPointRedemptionRulesBean> getPoint_redemption_rules() {
            // A missing rule list becomes a new empty list, so callers can iterate over it without
            // a null check.
            if (point_redemption_rules == null) {
                return new ArrayList<>();
            } else {
                return point_redemption_rules;
            }
        }
    }
}
