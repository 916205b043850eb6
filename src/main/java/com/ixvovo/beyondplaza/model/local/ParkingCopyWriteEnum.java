/*
 * String keys for the parking fee and parking discount texts, plus a marker annotation.
 */
package com.ixvovo.beyondplaza.model.local;

public class ParkingCopyWriteEnum {

    public static final String FEE = "parking_info";
    public static final String DISCOUNT = "parking_discount";

    public @interface ParkingCopyWriteEnumDef {}
}
