/*
 * Response for the store settings call. getData unwraps the results to a list of
 * ShopDateStorePackBean, each of which pairs a date with its stores.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetShopStoreSettingResponse extends BaseResponse<GetShopStoreSettingResponse.Results> {

    @Override
    public List<ShopDateStorePackBean> getData() {
        return results.getShop_store_pack();
    }

    public boolean isEmpty() {
        // Also true when the pack list was absent, because getShop_store_pack maps null to an
        // empty list.
        return results.getShop_store_pack().isEmpty();
    }

    public class Results {

        private List<ShopDateStorePackBean> shop_store_pack;

        public List<ShopDateStorePackBean> getShop_store_pack() {
            if (shop_store_pack == null) {
                return new ArrayList<>();
            } else {
                return shop_store_pack;
            }
        }
    }
}
