/*
 * Holds endpoint paths as plain string constants, here one under /einvoice.
 */
package com.ixvovo.mmrmmember.network;

public class APIName {

    public static final String /**
     * 
     手機條碼驗證
     */
    VERIFY_MOBILE_BARCODE = "/einvoice/verify_mobile_barcode";
}
