/*
 * Inherits every member of ImageSettingBean and declares none of its own.
 */
package com.ixvovo.mmrmshop.model.local;

import com.ixvovo.mmrmbase.model.local.ImageSettingBean;

public class ShopPromotionalActivityImagesBean extends ImageSettingBean {
}
