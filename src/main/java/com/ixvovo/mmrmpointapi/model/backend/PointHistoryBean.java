/*
 * Holds one point history entry with its amount, datetime, meta key-value pairs, transaction id
 * and transaction type, plus setters and null-safe getters.
 */
package com.ixvovo.mmrmpointapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class PointHistoryBean {

    private String amount;
    private String datetime;
    private List<KeyValueBean> meta;
    private String transaction_id;
    private String transaction_type;

    /**
     * Every getter returns an empty string in place of null, and getMeta returns a new empty list,
     * so callers need no null checks. The amount is kept as a String.
     */
    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public String getDatetime() {
        return datetime == null ? "" : datetime;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public String getTransaction_id() {
        return transaction_id == null ? "" : transaction_id;
    }

    public String getTransaction_type() {
        return transaction_type == null ? "" : transaction_type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }
}
