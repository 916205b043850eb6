/*
 * Adds nothing to ImageSettingBean, so it carries only the size ratio setting.
 */
package com.ixvovo.mmrmbase.model.local;

public class HomeAdImagesBean extends ImageSettingBean {
}
