/*
 * Builds the request body for searching promotions across a list of brand IDs. It sets no access
 * token.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class SearchPromotionalActivitiesBody extends BaseParameterBody<SearchPromotionalActivitiesBody.Params> {

    public SearchPromotionalActivitiesBody(SearchPromotionalActivitiesBody.Params paramters) {
        setRequestParameter(paramters);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }


    /**
     * Params has no constructor arguments, so brand_ids stays null until setBrand_ids is called.
     */
    public static class Params {

        // 品牌串列
        private List<Integer> brand_ids;

        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }

    }
}
