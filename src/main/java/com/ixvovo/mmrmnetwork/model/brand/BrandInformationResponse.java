/*
 * Reply carrying a list of brand detail beans, exposed through getData.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BrandInformationResponse extends BaseResponse<BrandInformationResponse.Results> {

    /**
     * Throws if results is null; a results object without brand_information gives a new empty
     * list.
     */
    @Override
    public List<BrandInformationBean> getData() {
        return results.getBrandInformation();
    }

    public class Results {
        private List<BrandInformationBean> brand_information;

        public List<BrandInformationBean> getBrandInformation() {
            if (brand_information == null) {
                return new ArrayList<>();
            }
            return brand_information;
        }
    }
}
