/*
 * Callback for a config load: onDataLoad receives the loaded values, and onLoadFail reports a
 * network-error flag, a code and a message.
 */
package com.ixvovo.mmrmconfigapi.model.local;

import com.ixvovo.mmrmconfigapi.helper.ConfigValues;

public interface ConfigCacheCallback {

	void onDataLoad(ConfigValues values);

	void onLoadFail(boolean isNetworkError, String errorCode, String errorMessage);
}
