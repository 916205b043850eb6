/*
 * Unwraps the information lookup to the promotion bean itself rather than to the Results holder.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class PromotionalActivityInformationResponse extends BaseResponse<PromotionalActivityInformationResponse.Results> {

    @Override
    public PromotionalActivityInformationBean getData() {
        // Throws NullPointerException if results is null. A null promotion inside results becomes
        // a new empty bean instead.
        return results.getPromotional_activity();
    }

    public static class Results {

        // 優惠活動
        private PromotionalActivityInformationBean promotional_activity;

        public PromotionalActivityInformationBean getPromotional_activity() {
            return promotional_activity == null ? new PromotionalActivityInformationBean() : promotional_activity;
        }
    }
}
