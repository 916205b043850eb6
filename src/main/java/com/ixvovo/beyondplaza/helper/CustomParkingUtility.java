/*
 * Constants shared by parking code: a tab-preselect key, two category values (bound 0, unbind 1),
 * two parking codes, a rent flag and a header value.
 */
package com.ixvovo.beyondplaza.helper;

public class CustomParkingUtility {
    public static final String TAB_PRESELECT = "parking_tab_preselect";
    public static final int CATEGORY_BOUND = 0;
    public static final int CATEGORY_UNBIND = 1;

    public static final String OWN_CAR_PARKING_CODE = "0000";
    public static final String NO_CAR_PARKING_CODE = "9999";
    public static final String IS_RENT = "Y";

    public static final String HEADER_AUTH_VALUE = "322b514d7a347849583731744a495072447a454e6f773d3d";
}
