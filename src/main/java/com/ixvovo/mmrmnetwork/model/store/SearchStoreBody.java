/*
 * Carries brand id, city and district filters for a store search into the base request body. Each
 * getter in Params turns an unset field into an empty list or an empty string, so readers never
 * see null.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreBody extends BaseParameterBody<SearchStoreBody.Params> {

    public SearchStoreBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private List<Integer> brand_ids;

        private String city;

        private String district;

        /**
         * The fallback list is not stored back into brand_ids, so adding ids to the returned list
         * while the field is null is lost; use setBrand_ids to attach a list.
         */
        public List<Integer> getBrand_ids() {
            return brand_ids == null ? new ArrayList<>() : brand_ids;
        }

        public String getCity() {
            // An unset city gives "" rather than null, and getDistrict does the same for district.
            return city == null ? "" : city;
        }

        public String getDistrict() {
            return district == null ? "" : district;
        }

        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
