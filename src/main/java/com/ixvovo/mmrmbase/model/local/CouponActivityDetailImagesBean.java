/*
 * Adds nothing to ImageSettingBean; it only gives coupon activity detail images their own type.
 */
package com.ixvovo.mmrmbase.model.local;

public class CouponActivityDetailImagesBean extends ImageSettingBean{

}
