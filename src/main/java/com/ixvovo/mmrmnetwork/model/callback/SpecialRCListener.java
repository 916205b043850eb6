/*
 * Listener that receives a result code and its message when a special result code needs handling.
 */
package com.ixvovo.mmrmnetwork.model.callback;

public interface SpecialRCListener {
    void onHandleSpecialRC(String rcCode, String rcMessage);
}
