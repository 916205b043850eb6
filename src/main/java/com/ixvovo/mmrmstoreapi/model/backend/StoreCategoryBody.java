/*
 * Request body for the store category call, wrapping a Params that holds the brand id as its
 * request parameter and returning null as the member access token.
 */
package com.ixvovo.mmrmstoreapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class StoreCategoryBody extends BaseParameterBody<StoreCategoryBody.Params> {

    public StoreCategoryBody(Params params) {
        setRequestParameter(params);
    }

    public static class Params {

        private int brand_id;

        public Params(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
