/*
 * Subclasses the regular module's local config and overrides setBrireDexExpiredTime to return
 * null, so this app supplies no value for it.
 */
package com.ixvovo.beyondplaza.helper;

import com.ixvovo.mmrmregular.helper.BaseRegularLocalConfig;

/**
 * 存檔邏輯
 */
public class RegularLocalConfigHandler extends BaseRegularLocalConfig {
  @Override
  public Integer setBrireDexExpiredTime() {
    return null;
  }
}
