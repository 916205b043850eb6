/*
 * Holds the text to encode as a barcode and as a QR code. The getters return an empty string in
 * place of null.
 */
package com.ixvovo.beyondplaza.model.local;

public class WalletCodeData {

    private String barcodeContent;
    private String qrContent;

    public WalletCodeData(String barcodeContent, String qrContent) {
        this.barcodeContent = barcodeContent;
        this.qrContent = qrContent;
    }

    public String getBarcodeContent() {
        return barcodeContent == null ? "" : barcodeContent;
    }

    public String getQrContent() {
        return qrContent == null ? "" : qrContent;
    }
}
