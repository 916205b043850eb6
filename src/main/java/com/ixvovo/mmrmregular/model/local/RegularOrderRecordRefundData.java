/*
 * Turns one RegularOrderBean into refund display state. The constructor reads the payment's refund
 * apply status and fills one of two shapes: the formatted refund total with the system flag, or a
 * one-entry key/value list with the manual flag. The getters replace null with empty values, so a
 * screen can read every field whichever branch ran. The setters let the same state be built by
 * hand after the no-argument constructor.
 */
package com.ixvovo.mmrmregular.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderBean;

import app.regularorder.RegularOrderColumnIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * Refund display data chosen by the payment's refund_apply_status.
 */
public class RegularOrderRecordRefundData {

    /**
     * 退款總額
     */
    private String mRefundPriceText;

    /**
     * 是否原通路退款
     */
    private boolean isRefundSystem;

    /**
     * 是否人工退款
     */
    private boolean isRefundManual;

    /**
     * Key/value rows for a manual refund. The field stays null outside the manual branch until it
     * is set, and getRefundManualList covers that case.
     */
    private List<KeyValueBean> mRefundManualList;

    /**
     * Leaves every field at its default, so both flags stay false until the setters change them.
     */
    public RegularOrderRecordRefundData() {
    }

    /**
     * A null refund status throws NullPointerException in the string switch; unknown statuses
     * leave every field at its default, so no price, an empty list and both flags false.
     */
    public RegularOrderRecordRefundData(Context context, RegularOrderBean data) {

        // getPayment never returns null, because RegularOrderBean substitutes an empty payment
        // bean, so only the status value itself decides the branch.
        switch (data.getPayment().getRefund_apply_status()) {
            case "system_refund": {

                // The refund total shown is the full order amount, with no deduction for partial
                // refunds.
                mRefundPriceText = context.getString(
                        RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(),
                        Utility.getThousandFormat(data.getOrder().getAmount())
                );

                // Only the system flag is set in this branch and isRefundManual stays false, so
                // the constructor never sets both flags.
                isRefundSystem = true;
                break;
            }
            case "manual_refund": {

                // The manual-refund branch sets isRefundManual, so isRefundManual() reports true
                // here, and getRefundManualList() holds the refund method entry.
                isRefundManual = true;

                mRefundManualList = new ArrayList<>();

                // The key and the value are both localized strings resolved from
                // RegularOrderColumnIndex ids: the refund-method label and the manual-refund text.
                KeyValueBean refund = new KeyValueBean();
                refund.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordRefundMethod()));
                refund.setValue(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordRefundManual()));
                mRefundManualList.add(refund);

                break;
            }
            default: {

                break;
            }
        }
    }

    public String getRefundPriceText() {
        return mRefundPriceText == null ? "" : mRefundPriceText;
    }

    /**
     * When the field is null, a fresh list is returned, so adding to that result stores nothing;
     * use setRefundManualList to attach a list.
     */
    public List<KeyValueBean> getRefundManualList() {
        return mRefundManualList == null ? new ArrayList<>() : mRefundManualList;
    }

    public boolean isRefundSystem() {
        return isRefundSystem;
    }

    public boolean isRefundManual() {
        return isRefundManual;
    }

    public void setRefundPriceText(String refundPriceText) {
        this.mRefundPriceText = refundPriceText;
    }

    public void setRefundManualList(List<KeyValueBean> refundManualList) {
        this.mRefundManualList = refundManualList;
    }

    public void setRefundSystem(boolean refundSystem) {
        isRefundSystem = refundSystem;
    }

    public void setRefundManual(boolean refundManual) {
        isRefundManual = refundManual;
    }
}
