/*
 * Represents one row of a transaction history list, which is a header, an item or a footer
 * depending on its ViewTypeEnum constant. The text constructor builds label-only rows. The bean
 * constructor builds an item row: it formats the amount and date with string resources, copies the
 * brand and invoice, and then assembles a key/value list from those stored fields. Text, brand and
 * the list are read back as empty values instead of null, but total price, date and invoice can
 * still be null.
 */
package com.ixvovo.beyondplaza.model;

import android.content.Context;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tw.com.beyondplaza.vip.R;

public class TransactionHistoryData
{
    /**
     * Integer codes that tell row kinds apart. The three values are distinct, so a list adapter
     * can switch on getViewType().
     */
    public static class ViewTypeEnum
    {
        public static final int HEADER = 0x0A;
        public static final int ITEM = 0x0B;
        public static final int FOOTER = 0x0C;

        public @interface ViewType
        {
        }
    }

    private int viewType;
    private String text;
    /**
     * Already-formatted display text built from the amount resource, not a number.
     */
    private String totalPrice;
    /**
     * Holds the reformatted date text. It stays null when parsing fails or the date is never set.
     */
    private String transactionDate;
    private String transactionBrand;
    private String transactionInvoice;

    /**
     * Built in the order date, brand, invoice, so the displayed rows keep that order.
     */
    private List<KeyValueBean> keyValueBeanList;

    /**
     * Used for header and footer rows: only the view type and label are set, and every transaction
     * field stays null.
     */
    public TransactionHistoryData(int viewType, String text)
    {
        this.viewType = viewType;
        this.text = text;
    }

    public TransactionHistoryData(Context context, PointHistoryByMemberIDBean pointHistoryByMemberIDBean)
    {
        this.viewType = ViewTypeEnum.ITEM;
        setTotalPrice(context, pointHistoryByMemberIDBean.getLSM08());
        setTransactionDate(context, pointHistoryByMemberIDBean.getLSM05());
        setTransactionBrand(pointHistoryByMemberIDBean.getTQA02());
        setTransactionInvoice(pointHistoryByMemberIDBean.getTA_LSM09());
        // Must run after the three setters above, because it reads the date, brand and invoice
        // they stored. Calling it first would fill the list with null or empty values.
        setKeyValueBeanList(context);
    }

    public List<KeyValueBean> getKeyValueBeanList()
    {
        // When no list is set, each call returns a fresh empty list, so anything added to that
        // result is not kept.
        return keyValueBeanList == null ? new ArrayList<>() : keyValueBeanList;
    }

    public String getText()
    {
        return text == null ? "" : text;
    }

    public String getTotalPrice()
    {
        return totalPrice;
    }

    public String getTransactionBrand()
    {
        return transactionBrand == null ? "" : transactionBrand;
    }

    public String getTransactionDate()
    {
        return transactionDate;
    }

    public String getTransactionInvoice()
    {
        return transactionInvoice;
    }

    public int getViewType()
    {
        return viewType;
    }

    /**
     * Takes each label from a string resource and each value from the current getter. The brand
     * value is therefore "" when null, while the date and invoice values may be null. Any earlier
     * list is replaced.
     */
    public void setKeyValueBeanList(Context context)
    {
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();

        KeyValueBean transactionDateKeyValueBean = new KeyValueBean();
        transactionDateKeyValueBean.setKey(context.getString(R.string.g_txn_datetime));
        transactionDateKeyValueBean.setValue(getTransactionDate());

        KeyValueBean transactionBrandKeyValueBean = new KeyValueBean();
        transactionBrandKeyValueBean.setKey(context.getString(R.string.g_txn_brand));
        transactionBrandKeyValueBean.setValue(getTransactionBrand());

        KeyValueBean transactionInvoiceKeyValueBean = new KeyValueBean();
        transactionInvoiceKeyValueBean.setKey(context.getString(R.string.g_txn_invoice));
        transactionInvoiceKeyValueBean.setValue(getTransactionInvoice());

        keyValueBeanList.add(transactionDateKeyValueBean);
        keyValueBeanList.add(transactionBrandKeyValueBean);
        keyValueBeanList.add(transactionInvoiceKeyValueBean);

        this.keyValueBeanList = keyValueBeanList;
    }

    public void setKeyValueBeanList(List<KeyValueBean> keyValueBeanList)
    {
        this.keyValueBeanList = keyValueBeanList;
    }

    /**
     * Converts the int with String.valueOf and substitutes it into the g_txn_amount template, e.g.
     * 350 becomes "350" in the placeholder.
     */
    public void setTotalPrice(Context context, int totalPrice)
    {this.totalPrice = context.getString(R.string.g_txn_amount, String.valueOf(totalPrice));}

    public void setTotalPrice(String totalPrice)
    {this.totalPrice = totalPrice;}

    public void setTransactionBrand(String transactionBrand)
    {this.transactionBrand = transactionBrand;}

    /**
     * Parses the raw text with the shared history date format, then re-formats it with the
     * resource pattern in the default locale. On a ParseException the stack trace is printed and
     * the previous value stays, which is null for a new item.
     */
    public void setTransactionDate(Context context, String transactionDate)
    {
        try
        {
            final Date date = CustomUtility.BEYOND_POINT_HISTORY_DATE_FORMAT.parse(transactionDate);
            if(date != null)
            {
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getString(R.string.g_txn_datetimeformat), Locale.getDefault());
                this.transactionDate = simpleDateFormat.format(date);
            }
        }
        catch(ParseException e)
        {e.printStackTrace();}
    }

    public void setTransactionDate(String transactionDate)
    {this.transactionDate = transactionDate;}

    public void setTransactionInvoice(String transactionInvoice)
    {this.transactionInvoice = transactionInvoice;}
}
