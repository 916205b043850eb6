/*
 * Holds one row of a transaction history list, which is either a section header or a transaction
 * entry depending on viewType. Setters store values as given, while the getters for strings, the
 * meta list and the backend bean substitute an empty string, a new empty list or a new bean for
 * null, so list code can read any row without null checks. getDatetimeCalendar turns the stored
 * datetime text into a Calendar using the app's date format for the given Context.
 */
package com.ixvovo.mmrmtransactionapi.model.local;

import android.content.Context;

import androidx.annotation.IntDef;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.format.FormatUtils;

public class TransactionHistoryData {

    /**
     * The IntDef lets lint flag any setViewType argument other than these two constants; 10 and 12
     * are the only values getViewType reports for rows built through setViewType.
     */
    @IntDef({VIEW_TYPE_SECTION_HEADER, VIEW_TYPE_TRANSACTION_DATA})
    public @interface TransactionHistoryListViewTypeDef{}
    public final static int VIEW_TYPE_SECTION_HEADER = 10;
    public final static int VIEW_TYPE_TRANSACTION_DATA = 12;

    private int viewType;
    private String title;
    private String datetime;
    private String iconUrl;
    private String amount;
    private int transactionId;
    private TransactionHistoryBean transactionHistoryBean;

    private List<KeyValueBean> txMeta;
    private int iconRes;

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public String getDatetime() {
        return datetime == null ? "" : datetime;
    }

    /**
     * The Context is needed only to build the app's date format; text in any other pattern also
     * fails to parse, so the current time is returned.
     */
    public Calendar getDatetimeCalendar(Context context) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A null datetime is read as an empty string, which fails to parse and keeps the
            // current time.
            calendar.setTime(FormatUtils.createDateFormat(context).parse(getDatetime()));
        } catch (ParseException e) {
        }
        return calendar;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public TransactionHistoryBean getTransactionHistoryBean() {
        // The fallback bean is created on each call and never stored, so changes made to it are
        // lost and two calls return different objects.
        return transactionHistoryBean == null ? new TransactionHistoryBean() : transactionHistoryBean;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public List<KeyValueBean> getTxMeta() {
        // As with the bean, the empty fallback list is not kept, so adding to it does not change
        // this row's txMeta.
        return txMeta == null ? new ArrayList<>() : txMeta;
    }

    public int getViewType() {
        return viewType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransactionHistoryBean(TransactionHistoryBean transactionHistoryBean) {
        this.transactionHistoryBean = transactionHistoryBean;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public void setTxMeta(List<KeyValueBean> txMeta) {
        this.txMeta = txMeta;
    }

    public void setViewType(@TransactionHistoryListViewTypeDef int viewType) {
        this.viewType = viewType;
    }
}
