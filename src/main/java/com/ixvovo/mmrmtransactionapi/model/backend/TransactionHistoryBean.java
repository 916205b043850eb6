package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the history list. Unlike the detail bean, its transaction_id is a primitive and
 * defaults to 0.
 */
public class TransactionHistoryBean {
    private String amount;
    private Integer brand_id;
    private String datetime;
    private List<KeyValueBean> meta;
    private String note;
    private int transaction_id;
    private String transaction_type;

    /**
     * Get transaction amount
     *
     * @return
     */
    public String getAmount() {
        return amount == null ? "" : amount;
    }

    /**
     * Get transaction brand id
     *
     * @return
     */
    public Integer getBrand_id() {
        return brand_id;
    }

    /**
     * Get transaction datetime
     *
     * @return
     */
    public String getDatetime() {
        return datetime == null ? "" : datetime;
    }

    /**
     * Get transaction meta list
     *
     * @return
     */
    public List<KeyValueBean> getMeta() {
        // A null meta list reads as a new empty list that is not stored.
        return meta == null ? new ArrayList<>() : meta;
    }

    /**
     * Get transaction note
     *
     * @return
     */
    public String getNote() {
        return note == null ? "" : note;
    }

    /**
     * Get transaction id
     *
     * @return
     */
    public int getTransaction_id() {
        // 0 when the backend omitted the id.
        return transaction_id;
    }

    /**
     * Get transaction type
     *
     * @return
     */
    public String getTransaction_type() {
        return transaction_type == null ? "" : transaction_type;
    }

    /**
     * Set transaction amount
     *
     * @param amount
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Set transaction brand id
     *
     * @param brand_id
     */
    public void setBrand_id(Integer brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * Set transaction datetime
     *
     * @param datetime
     */
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * Set transaction meta list
     *
     * @param meta
     */
    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    /**
     * Set transaction note
     *
     * @param note
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Set transaction id
     *
     * @param transaction_id
     */
    public void setTransaction_id(int transaction_id) {
        this.transaction_id = transaction_id;
    }

    /**
     * Set transaction type
     *
     * @param transaction_type
     */
    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }
}
