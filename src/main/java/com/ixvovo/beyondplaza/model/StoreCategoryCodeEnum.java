/*
 * Holds three string constants for store category codes, kept in a plain class, not a Java enum.
 */
package com.ixvovo.beyondplaza.model;

public class StoreCategoryCodeEnum {

    public static final String CODE_BYP = "BYP";
    public static final String CODE_BYPEAT = "BYP_EAT";
    public static final String CODE_OTHER = "OTHER";

}
