/*
 * Failure callback that carries an error code, a message, and a flag telling the receiver whether
 * to clear condition data.
 */
package com.ixvovo.mmrmnetwork.model.callback;

public interface InformationDataLoadFailureCallback {
    void onLoadFailure(boolean needClearConditionData, String err_code, String mes);
}
