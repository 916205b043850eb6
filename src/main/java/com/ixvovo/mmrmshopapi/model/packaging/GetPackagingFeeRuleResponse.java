/*
 * Unwraps a response whose results hold a list of packaging fee rules. Callers read the list
 * through getData and test for no rules through isEmpty, without handling a missing list.
 */
package com.ixvovo.mmrmshopapi.model.packaging;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetPackagingFeeRuleResponse extends BaseResponse<GetPackagingFeeRuleResponse.Results> {
    @Override
    public List<GetPackagingFeeRuleBean> getData() {
        return results.getPackaging_fee_rules();
    }

    public boolean isEmpty() {
        return results.getPackaging_fee_rules().isEmpty();
    }

    public static class Results {
        private List<GetPackagingFeeRuleBean> packaging_fee_rules;

        public List<GetPackagingFeeRuleBean> getPackaging_fee_rules() {
            // A null list yields a fresh empty ArrayList on each call, so anything added to the
            // returned list is not kept.
            return packaging_fee_rules == null ? new ArrayList<>() : packaging_fee_rules;
        }
    }
}
