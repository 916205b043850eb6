/*
 * Callback for loading one config value as a string, with a failure path that carries a network
 * flag, code and message.
 */
package com.ixvovo.mmrmconfigapi.model.local;

public interface ConfigSingleValueCallback {

	void onDataLoad(String value);

	void onLoadFail(boolean isNetworkError, String errorCode, String errorMessage);
}
