/*
 * Wallet form-kit helper with an empty item list and no-op handlers. getData always returns null
 * and setData ignores its argument, so this class holds no form data.
 */
package com.ixvovo.beyondplaza.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

import java.util.ArrayList;

import app.adapter.FormField;

public class WalletFormKitHelper extends BaseFormKitHelper<String> {

  public WalletFormKitHelper(Context context) {
    super(context, new ArrayList<>());
  }

  @Override
  public void checkItemEditType(FormField formfield, FormSettingDataItem dataItem) {

  }

  @Override
  public void itemClick(FormField formfield, FormSettingDataItem dataItem, boolean value) {

  }

  @Override
  public String getData() {
    return null;
  }

  @Override
  public void setData(String data) {
  }
}
