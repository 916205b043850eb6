/*
 * String keys for four web page addresses (official, DM, theater and restaurant), plus a marker
 * annotation.
 */
package com.ixvovo.beyondplaza.model.local;

public class WebViewEnum {

    public static final String OFFICIAL = "web_url";
    public static final String DM = "dm_url";
    public static final String THEATER = "theater_url";
    public static final String RESTAURANT = "restaurant_url";

    public @interface WebViewKeyEnumDef {}
}
