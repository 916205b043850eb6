/*
 * Holds one voucher entry's valid count and box string. getVoucher_box has no empty-string
 * fallback, so it can return null, while the int count reads 0 when absent.
 */
package com.ixvovo.mmrmnetwork.model.member;

public class VoucherSummaryBean {
    private int valid_voucher_amount;
    private String voucher_box;

    public int getValid_voucher_amount() {
        return valid_voucher_amount;
    }

    public String getVoucher_box() {
        return voucher_box;
    }

    public void setValid_voucher_amount(int valid_voucher_amount) {
        this.valid_voucher_amount = valid_voucher_amount;
    }

    public void setVoucher_box(String voucher_box) {
        this.voucher_box = voucher_box;
    }
}
