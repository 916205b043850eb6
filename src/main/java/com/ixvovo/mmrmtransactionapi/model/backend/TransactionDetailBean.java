package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one transaction. String and list getters never return null, but brand_id and
 * transaction_id can be null.
 */
public class TransactionDetailBean {
    private String amount;
    private Integer brand_id;
    private String datetime;
    private String discount;
    private List<KeyValueBean> meta;
    private String note;
    private List<TransactionEntryBean> transaction_entries;
    private Integer transaction_id;
    private String transaction_type;

    /**
     * Get transaction amount.
     *
     * @return
     */
    public String getAmount() {
        // Amount and discount are kept as text and are not parsed here.
        return amount == null ? "" : amount;
    }

    /**
     * Get transaction brand id.
     *
     * @return
     */
    public Integer getBrand_id() {
        // Null when the backend sent no brand id.
        return brand_id;
    }

    /**
     * Get transaction time.
     *
     * @return
     */
    public String getDatetime() {
        return datetime == null ? "" : datetime;
    }

    /**
     * Get transaction discount.
     *
     * @return
     */
    public String getDiscount() {
        return discount == null ? "" : discount;
    }

    /**
     * Get transaction meta list.
     *
     * @return
     */
    public List<KeyValueBean> getMeta() {
        // A null meta list reads as a new empty list that is not stored, so adding to it changes
        // nothing.
        return meta == null ? new ArrayList<>() : meta;
    }

    /**
     * Get note.
     *
     * @return
     */
    public String getNote() {
        return note == null ? "" : note;
    }

    /**
     * Get transaction entries.
     *
     * @return
     */
    public List<TransactionEntryBean> getTransaction_entries() {
        // Same as meta: a missing list yields a fresh empty list each call.
        return transaction_entries == null ? new ArrayList<>() : transaction_entries;
    }

    /**
     * Get transaction id.
     *
     * @return
     */
    public Integer getTransaction_id() {
        // A null id is how TransactionDetailResponse tells that a detail is empty.
        return transaction_id;
    }

    /**
     * Get transaction type.
     *
     * @return
     */
    public String getTransaction_type() {
        return transaction_type == null ? "" : transaction_type;
    }

    /**
     * Set transaction amount.
     *
     * @param amount
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Set brand id.
     *
     * @param brand_id
     */
    public void setBrand_id(Integer brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * Set transaction time.
     *
     * @param datetime
     */
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * Set transaction discount.
     *
     * @param discount
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Set transaction meta.
     *
     * @param meta
     */
    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    /**
     * Set note.
     *
     * @param note
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Set transaction entries.
     *
     * @param transaction_entries
     */
    public void setTransaction_entries(List<TransactionEntryBean> transaction_entries) {
        this.transaction_entries = transaction_entries;
    }

    /**
     * Set transaction id.
     *
     * @param transaction_id
     */
    public void setTransaction_id(Integer transaction_id) {
        this.transaction_id = transaction_id;
    }

    /**
     * Set transaction type.
     *
     * @param transaction_type
     */
    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }
}
