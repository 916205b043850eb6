/*
 * Models a geocoding response whose results hold a list of geocode information entries.
 */
package com.ixvovo.mmrmfunctionapi.model.geocode;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResponse extends BaseResponse<GeocodeResponse.Results> {

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing
     * GeocodeResponse.
     */
    public class Results {

        private List<GeocodeInformationBean> geocoding_information;

        public List<GeocodeInformationBean> getGeocoding_information() {
            // When the list is null, returns a new empty list that is not stored, so adding to it
            // has no lasting effect.
            return geocoding_information == null ? new ArrayList<>() : geocoding_information;
        }

        public void setGeocoding_information(List<GeocodeInformationBean> geocoding_information) {
            this.geocoding_information = geocoding_information;
        }

    }

}
