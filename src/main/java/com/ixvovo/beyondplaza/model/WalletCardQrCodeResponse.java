/*
 * Barcode response. A missing barcode reads as an empty string, never null.
 */
package com.ixvovo.beyondplaza.model;

/**
 * Pay code of a wallet card (relay ts/PP/getPaymentBarcode).
 */
public class WalletCardQrCodeResponse extends BaseBeyondResponse {

    private String barcode;

    public String getBarcode() {
        return barcode == null ? "" : barcode;
    }
}
