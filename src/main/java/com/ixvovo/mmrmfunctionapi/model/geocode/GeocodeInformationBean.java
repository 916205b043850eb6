/*
 * Read-only model of one geocoding result: the formatted address, its named components with their
 * type tags, and the latitude and longitude under geometry.location. Fields follow the JSON key
 * names and only getters exist, so all values come from deserialization.
 */
package com.ixvovo.mmrmfunctionapi.model.geocode;

import java.util.List;

/**
 * One geocoding result: the formatted address, its parts and its position.
 */
public class GeocodeInformationBean {

    private String formatted_address;
    private List<AddressComponentsBean> address_components;
    private Geometry geometry;

    public String getFormatted_address() {
        return formatted_address;
    }

    public List<AddressComponentsBean> getAddress_components() {
        return address_components;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public static class AddressComponentsBean {
        private String long_name;
        private List<String> types;

        public String getLong_name() {
            return long_name;
        }

        public List<String> getTypes() {
            return types;
        }
    }

    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        /**
         * A primitive double that stays 0.0 when never assigned, so a missing location reads as
         * 0,0 rather than null.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
