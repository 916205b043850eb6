/*
 * Plain int constants for two barcode kinds, one-dimensional (1) and two-dimensional (2).
 */
package com.ixvovo.mmrmmember.model.local;

public class MemberCardBarcodeTypeEnum {
    public static final int TYPE_1D_BARCODE = 1;
    public static final int TYPE_2D_BARCODE = 2;
}
