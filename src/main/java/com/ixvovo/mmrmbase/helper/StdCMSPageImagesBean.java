/*
 * Adds nothing to ImageSettingBean; it only gives a distinct type.
 */
package com.ixvovo.mmrmbase.helper;

import com.ixvovo.mmrmbase.model.local.ImageSettingBean;

public class StdCMSPageImagesBean extends ImageSettingBean {
}
