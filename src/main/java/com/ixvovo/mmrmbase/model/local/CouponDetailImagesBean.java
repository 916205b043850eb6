/*
 * Adds nothing to ImageSettingBean; it only gives coupon detail images their own type.
 */
package com.ixvovo.mmrmbase.model.local;

public class CouponDetailImagesBean extends ImageSettingBean{

}
