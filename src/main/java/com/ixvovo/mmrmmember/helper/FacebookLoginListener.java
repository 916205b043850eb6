/*
 * Declares a single no-argument callback, onLoginSuccess, for being told a login completed.
 */
package com.ixvovo.mmrmmember.helper;

public interface FacebookLoginListener {
    void onLoginSuccess();
}
