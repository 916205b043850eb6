/*
 * Listener for a LINE login's three outcomes: token on success, cancel, or failure message.
 */
package com.ixvovo.mmrmmember.helper;

public interface LineLoginListener {
    void onLoginSuccess(String token);
    void onLoginCancel();
    void onLoginFailed(String errorMessage);
}
