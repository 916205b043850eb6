/*
 * Encrypts and decrypts request parameter strings with SecurityCheck, using the params key from
 * the BaseNetworkReflectHelper subclass named in a string resource. Null or empty input returns
 * null, and any exception, including one from loading that class, returns an empty string.
 */
package com.ixvovo.mmrmnetwork.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmencrypt.SecurityCheck;

public class EncryptHelper {

  public static String decryptParamsAES(Context context, String encryptedParams) {

    if (TextUtils.isEmpty(encryptedParams)) {
      return null;
    } else {
      try {
        String className = context.getString(resources.R.string.mmrm_network_helper_class_name);
        // A new helper instance is created by reflection on each call, so the named class needs a
        // public no-argument constructor.
        BaseNetworkReflectHelper helper = (BaseNetworkReflectHelper) Class.forName(className).newInstance();

        return SecurityCheck.decryptParams(context, helper.getParamsKey(), encryptedParams);
      } catch (Exception e) {
        return "";
      }
    }
  }

  public static String encryptParamsAES(Context context, String params) {

    if (TextUtils.isEmpty(params)) {
      return null;
    } else {
      try {
        String className = context.getString(resources.R.string.mmrm_network_helper_class_name);
        BaseNetworkReflectHelper helper = (BaseNetworkReflectHelper) Class.forName(className).newInstance();

        return SecurityCheck.encryptParams(context, helper.getParamsKey(), params);
      } catch (Exception e) {
        return "";
      }
    }
  }

}
