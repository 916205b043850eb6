/*
 * Request body asking for details of a set of merchandise ids at one store, passed to the base
 * body through a Params holder. It reports no member access token.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

public class GetShopMerchandiseInformationBody extends BaseParameterBody<GetShopMerchandiseInformationBody.Params> {

    public GetShopMerchandiseInformationBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private List<Integer> merchandise_ids;
        private int store_id;

        public List<Integer> getMerchandise_ids() {
            // Null ids read back as a new empty list on each call, so adding to that list stores
            // nothing. Use setMerchandise_ids instead.
            if (merchandise_ids == null) {
                return new ArrayList<>();
            } else {
                return merchandise_ids;
            }
        }

        public int getStore_id() {
            return store_id;
        }

        public void setMerchandise_ids(List<Integer> merchandise_ids) {
            this.merchandise_ids = merchandise_ids;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }
    }
}
