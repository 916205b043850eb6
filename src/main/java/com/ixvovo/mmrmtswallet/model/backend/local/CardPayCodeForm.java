/*
 * Holds a barcode, a list of key-value card details and a SourceBean. Each getter swaps null for
 * an empty string, an empty list or a new SourceBean, so readers need no null checks.
 */
package com.ixvovo.mmrmtswallet.model.backend.local;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class CardPayCodeForm {

    private String barcode;
    private List<KeyValueBean> card_info;
    private SourceBean source;

    public String getBarcode() {
        return barcode == null ? "" : barcode;
    }

    public List<KeyValueBean> getCard_info() {
        return card_info == null ? new ArrayList<>() : card_info;
    }

    public SourceBean getSource() {
        // The fallback SourceBean is not stored, so setSource is still needed to keep one.
        return source == null ? new SourceBean() : source;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCard_info(List<KeyValueBean> card_info) {
        this.card_info = card_info;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }
}
