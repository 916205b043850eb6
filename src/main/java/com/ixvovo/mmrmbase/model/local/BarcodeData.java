/*
 * Groups a list of barcodes with one QR code entry, both as BarcodeDataBean. A null list or QR
 * code reads as a new empty object on every call, so changes made to that fallback are not kept.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

public class BarcodeData {

    private List<BarcodeDataBean> barcodeData;
    private BarcodeDataBean qrCode;

    public List<BarcodeDataBean> getBarcodeData() {
        return barcodeData == null ? new ArrayList<>() : barcodeData;
    }

    public BarcodeDataBean getQrCode() {
        return qrCode == null ? new BarcodeDataBean() : qrCode;
    }

    public void setBarcodeData(List<BarcodeDataBean> barcodeData) {
        this.barcodeData = barcodeData;
    }

    public void setQrCode(BarcodeDataBean qrCode) {
        this.qrCode = qrCode;
    }


}
