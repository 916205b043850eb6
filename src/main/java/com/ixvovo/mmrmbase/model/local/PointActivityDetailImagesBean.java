package com.ixvovo.mmrmbase.model.local;

/**
 * 圖片設定檔類別
 */
public class PointActivityDetailImagesBean extends ImageSettingBean {

}
