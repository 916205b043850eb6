/*
 * Request body for brand details, naming brand ids and whether full info is wanted; its member
 * access token stays null.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class BrandInformationBody extends BaseParameterBody<BrandInformationBody.Params> {

    /**
     * The base constructor has already set the timestamp and null token by now.
     */
    public BrandInformationBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        /**
         * May be null; no default is applied here.
         */
        private List<Integer> brand_ids;
        private boolean full_info;

        public List<Integer> getBrand_ids() {
            return brand_ids;
        }

        public boolean isFull_info() {
            return full_info;
        }

        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }

        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }
    }
}
