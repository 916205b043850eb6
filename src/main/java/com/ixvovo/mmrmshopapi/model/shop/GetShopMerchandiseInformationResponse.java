/*
 * Response for the merchandise information call, unwrapping the results to a list of
 * ShopMerchandiseBean.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetShopMerchandiseInformationResponse extends BaseResponse<GetShopMerchandiseInformationResponse.Results> {

    @Override
    public List<ShopMerchandiseBean> getData() {
        return results.getMerchandise();
    }

    public boolean isEmpty() {
        // True both when an empty list arrived and when the merchandise field was missing, since
        // the getter maps null to an empty list.
        return results.getMerchandise().isEmpty();
    }

    public class Results {
        private List<ShopMerchandiseBean> merchandise;

        public List<ShopMerchandiseBean> getMerchandise() {
            if (merchandise == null) {
                return new ArrayList<>();
            } else {
                return merchandise;
            }
        }
    }
}
