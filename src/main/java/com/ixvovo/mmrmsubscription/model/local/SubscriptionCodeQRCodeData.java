/*
 * Holds a redeem code for QR display. The getter returns "" when the code is unset.
 */
package com.ixvovo.mmrmsubscription.model.local;

public class SubscriptionCodeQRCodeData {
    private String redeem_code;

    public String getRedeem_code() {
        return redeem_code == null ? "" : redeem_code;
    }

    public void setRedeem_code(String redeem_code) {
        this.redeem_code = redeem_code;
    }
}
