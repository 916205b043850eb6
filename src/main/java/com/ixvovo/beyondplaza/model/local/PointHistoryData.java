/*
 * One row of a point history list: either a header row holding only a title, or an item row built
 * from a PointHistoryByMemberIDBean. viewType, set by the constructor, marks which kind the row
 * is, using the ViewTypeEnum codes 10 and 11. Item rows turn the bean's type code, signed point
 * amount, date text and brand into display strings.
 */
package com.ixvovo.beyondplaza.model.local;

import android.content.Context;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.model.PointHistoryByMemberIDBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tw.com.beyondplaza.vip.R;

public class PointHistoryData {

    private String header;
    private String transactionDate;
    private String transactionType;
    private String point;
    private int viewType;
    private String brand;

    public PointHistoryData(String header) {
        this.viewType = ViewTypeEnum.HEADER;
        this.header = header;
    }

    /**
     * The point amount LSM04 is used twice: once to pick the type label and once for the signed
     * amount text.
     */
    public PointHistoryData(Context context, PointHistoryByMemberIDBean bean) {
        this.viewType = ViewTypeEnum.ITEM;
        setTransactionType(context, bean.getLSM02(), bean.getLSM04());
        setPoint(context, bean.getLSM04());
        setTransactionDate(context, bean.getLSM05());
        setBrand(bean.getTQA02());
    }

    public String getBrand() {
        return brand;
    }

    public String getHeader() {
        return header == null ? "" : header;
    }

    public String getPoint() {
        return point == null ? "" : point;
    }

    public String getTransactionDate() {
        return transactionDate == null ? "" : transactionDate;
    }

    public String getTransactionType() {
        return transactionType == null ? "" : transactionType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    private void setPoint(Context context, int lsm04) {
        // Only amounts above zero use the positive format; zero and negative amounts use the other
        // one. The number is passed as its decimal text, so for example -30 becomes "-30".
        point = context.getString(lsm04 > 0 ? R.string.g_memberpoint_positiveamount : R.string.g_memberpoint_negativeamount, String.valueOf(lsm04));
    }

    public void setTransactionDate(Context context, String lsm05) {
        try {
            // Parses with a shared format from CustomUtility, then reformats with the resource
            // pattern in the default locale. If parsing fails, the stack trace is printed and
            // transactionDate stays unset, so getTransactionDate returns an empty string.
            Date date = CustomUtility.BEYOND_POINT_HISTORY_DATE_FORMAT.parse(lsm05);
            if (date != null)
                transactionDate = new SimpleDateFormat(context.getString(R.string.g_memberpoint_datetimeformat), Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // The type code and the sign of the point amount select the label
    public void setTransactionType(Context context, String lsm02, int lsm04) {
        switch (lsm02) {
            case "2":
                transactionType = context.getString(R.string.g_memberpoint_repair);
                break;
            case "5":
                // For codes "5" and "9", a zero amount matches neither test, so transactionType is
                // left as it was.
                if (lsm04 > 0)
                    transactionType = context.getString(R.string.g_memberpoint_exchange);
                if (lsm04 < 0)
                    transactionType = context.getString(R.string.g_memberpoint_exchangeback);
                break;
            case "7":
                transactionType = context.getString(R.string.g_memberpoint_trading);
                break;
            case "8":
                transactionType = context.getString(R.string.g_memberpoint_return);
                break;
            case "9":
                if (lsm04 > 0)
                    transactionType = context.getString(R.string.g_memberpoint_discountreturn);
                if (lsm04 < 0)
                    transactionType = context.getString(R.string.g_memberpoint_discount);
                break;
            default:
                // Any other code leaves transactionType unchanged, so the getter returns an empty
                // string if it was never set.
                return;
        }
    }

    public static class ViewTypeEnum {

        /**
         * View type codes that separate header rows from item rows.
         */
        public static final int HEADER = 10;
        public static final int ITEM = 11;

        public @interface ViewType {}
    }
}
