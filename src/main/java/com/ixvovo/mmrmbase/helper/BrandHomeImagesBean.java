package com.ixvovo.mmrmbase.helper;

import com.ixvovo.mmrmbase.model.local.ImageSettingBean;

/**
 * 大首頁圖片設定
 */
public class BrandHomeImagesBean extends ImageSettingBean {
}
