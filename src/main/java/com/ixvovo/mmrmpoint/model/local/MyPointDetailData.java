/*
 * Holds one row of the point detail list, either a point transaction with id, date, amount, title
 * and meta entries or a section header, told apart by viewType. String getters return an empty
 * string for null and getMeta returns a new empty list for null, so callers need no null checks.
 */
package com.ixvovo.mmrmpoint.model.local;

import appconfig.AppConfig;

import android.content.Context;

import androidx.annotation.IntDef;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyPointDetailData {


    /**
     * The values match the positions tested in PointSearchResultAdapter.onBindData, so changing
     * them here means changing them there too.
     */
    @IntDef({VIEW_TYPE_POINT_DATA, VIEW_TYPE_SECTION_HEADER})
    public @interface PointDetailListViewTypeDef{
    }

    public static final int VIEW_TYPE_POINT_DATA = 12;
    public static final int VIEW_TYPE_SECTION_HEADER = 10;

    //點數交易紀錄Id
    private String id;
    //點數交易日期
    private String datetime;

    private String amount;
    private String title;
    private List<KeyValueBean> meta;

    /**
     * Defaults to 0, which matches neither view type constant until setViewType is called.
     */
    private int viewType;

    public String getAmount() {
        return amount == null ? "" :amount;
    }

    public String getDatetime() {
        return datetime == null ? "" : datetime;
    }

    /**
     * Parses datetime with the pattern from the point_datetimeformat string resource. When the
     * text is empty or does not match, the ParseException is swallowed and the Calendar keeps the
     * current time. A new SimpleDateFormat is built on each call.
     */
    public Calendar getDatetimeCalendar(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(AppConfig.getInstance().getStringResId("point_datetimeformat")));
        Calendar datetimeCalendar = Calendar.getInstance();
        try {
            Date dateTime = sdf.parse(getDatetime());
            datetimeCalendar.setTime(dateTime);
        } catch (ParseException e) {
            //pass
        }
        return datetimeCalendar;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * Items added to the list returned for a null meta are not stored on this object.
     */
    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public String getTitle() {
        return title == null ? "" : title;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(@PointDetailListViewTypeDef int viewType) {
        this.viewType = viewType;
    }
}
