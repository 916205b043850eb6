/*
 * Exposes the results field inherited from BaseResponse as the bundle details. It returns that
 * field as it is, with none of the empty fallbacks the bean getters use.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class RegularBundleInformationResponse extends BaseResponse<RegularBundleInformationBean> {

    @Override
    public RegularBundleInformationBean getData() {
        return results;
    }

}
