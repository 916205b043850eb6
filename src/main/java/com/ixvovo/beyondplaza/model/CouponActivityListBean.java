/*
 * Empty class with no fields or methods.
 */
package com.ixvovo.beyondplaza.model;

public class CouponActivityListBean {
}
