/*
 * Unwraps the referral reply into a MyReferrInformationBean via getData. If the server omits
 * my_referr_information, an empty bean stands in, and its list getter returns an empty list. Its
 * total is then 0.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class GetReferrInformationResponse extends BaseResponse<GetReferrInformationResponse.Results> {

    public class Results {
        private MyReferrInformationBean my_referr_information;

        public MyReferrInformationBean getMy_referr_information() {
            return my_referr_information == null ? new MyReferrInformationBean() : my_referr_information;
        }
    }

    @Override
    public MyReferrInformationBean getData() {
        return results.getMy_referr_information();
    }
}
