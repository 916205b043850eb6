/*
 * Builds the request body for fetching one bundle's details. The constructor passes a Params
 * object holding the path to the base class as the request parameter. getMemberAccessToken returns
 * null, so this body supplies no member token.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class RegularBundleInformationBody extends BaseParameterBody<RegularBundleInformationBody.Params> {

    public RegularBundleInformationBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * 商品SPU
         */
        private String path;

        /**
         * @param path 商品SPU
         */
        public Params(String path) {
            this.path = path;
        }

        /**
         * A null path reads as "", so a request built with a null path still gets a non-null value
         * from this getter.
         */
        public String getPath() {
            return path == null ? "" : path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

}
