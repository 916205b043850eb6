/*
 * Image settings for the merchandise list screen, adding nothing to ImageSettingBean.
 */
package com.ixvovo.mmrmshop.model.local;

import com.ixvovo.mmrmbase.model.local.ImageSettingBean;

public class ShopMerchandiseListImagesBean extends ImageSettingBean {
}
