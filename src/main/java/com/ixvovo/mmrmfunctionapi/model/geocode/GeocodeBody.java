/*
 * Wraps geocoding query parameters (coordinates, address, language) as the request parameter of a
 * BaseParameterBody.
 */
package com.ixvovo.mmrmfunctionapi.model.geocode;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GeocodeBody extends BaseParameterBody<GeocodeBody.Params> {

    public GeocodeBody(Params requestParameter) {
        setRequestParameter(requestParameter);
    }

    @Override
    public String getMemberAccessToken() {
        // Returns null rather than a member token.
        return null;
    }

    /**
     * Has setters only; any field that is never set stays null.
     */
    public static class Params {

        //經緯度 (lat,lng)，用於反向地理編碼
        private String latlng;
        //提供地理編碼器的地址
        private String address;
        //傳回結果時要使用的語言
        private String language;

        public void setLatlng(String latlng) {
            this.latlng = latlng;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

    }

}
