/*
 * Holds the data for one search entry: a title and text resolved through ResourceHelper, a search
 * key, a choice list with single or multiple selections, an option id, and a date with an optional
 * picker type and bounds. The getters for the selections, options, date and key return fresh empty
 * values when a field is null, so callers can read them without null checks. The picker type, the
 * bounds and the option id stay nullable.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchItemBean {

    /**
     * Distinct codes 1 through 9; this class never reads them itself.
     */
    public static final int SEARCH_ITEM_BRAND = 1;
    public static final int SEARCH_ITEM_CATEGORY = 2;
    public static final int SEARCH_ITEM_EXCHANGE = 3;
    public static final int SEARCH_ITEM_CHAPTER = 4;
    public static final int SEARCH_ITEM_AREA = 5;
    public static final int SEARCH_ITEM_DATE = 6;
    public static final int SEARCH_ITEM_VIEW_MODE = 7;
    public static final int SEARCH_ITEM_START_DATE = 8;
    public static final int SEARCH_ITEM_END_DATE = 9;


    /**
     * Picker codes 0, 1 and 2; date_picker_type is an Integer, so a null there matches none of
     * them.
     */
    public final static int DATA_PICKER_TYPE_DATA = 0;
    public final static int DATA_PICKER_TYPE_TIME = 1;
    public final static int DATA_PICKER_TYPE_DATATIME = 2;


    private int item_id;
    private String title;
    private String text;
    private String search_key;
    private List<SearchOption> options;
    private SearchOption selected_option;
    /**
     * Boxed, unlike item_id, so an unset option id can be told apart from 0.
     */
    private Integer option_id;
    private List<SearchOption> selected_options;
    private Integer date_picker_type;
    private DateOption date;
    private DateOption max_date;
    private DateOption min_date;

    /**
     * Hands the stored text and the context to ResourceHelper; getText() without a context returns
     * the raw stored value instead.
     */
    public String getText(Context context) {

        return ResourceHelper.getString(context, this.text);
    }

    /**
     * A null selection yields a new SearchOption on each call; changes to it are not kept, so
     * store one with setSelected_option.
     */
    public SearchOption getSelected_option() {
        return null == selected_option ? new SearchOption()
                : selected_option;
    }

    public DateOption getDate() {
        return null == date ? new DateOption() : date;
    }

    /**
     * The empty list for a null field is not stored, so adding to it does not change this bean;
     * call setOptions first.
     */
    public List<SearchOption> getOptions() {
        return null == options ? new ArrayList<>() : options;
    }

    public List<SearchOption> getSelected_options() {
        return null == selected_options ? new ArrayList<>()
                : selected_options;
    }

    public String getSearch_key() {
        return null == search_key ? "" : search_key;
    }

    /**
     * May return null; unboxing it straight into an int throws NullPointerException.
     */
    public Integer getDate_picker_type() {
        return date_picker_type;
    }

    /**
     * Unlike getDate, both bounds are returned as stored and may be null.
     */
    public DateOption getMax_date() {
        return max_date;
    }

    public DateOption getMin_date() {
        return min_date;
    }

    public int getItem_id() {

        return item_id;
    }

    public String getText() {

        return text;
    }

    public String getTitle() {

        return title;
    }

    public String getTitle(Context context) {

        return ResourceHelper.getString(context, title);
    }

    public void setItem_id(int item_id) {

        this.item_id = item_id;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setText(String text) {

        this.text = text;
    }

    public void setSearch_key(String search_key) {

        this.search_key = search_key;
    }

    public void setOptions(List<SearchOption> options) {

        this.options = options;
    }

    public void setSelected_option(SearchOption selected_option) {

        this.selected_option = selected_option;
    }

    public void setOption_id(Integer option_id) {

        this.option_id = option_id;
    }

    public void setSelected_options(List<SearchOption> selected_options) {
        this.selected_options = selected_options;
    }

    public void setDate_picker_type(Integer date_picker_type) {
        this.date_picker_type = date_picker_type;
    }

    public void setDate(DateOption date) {
        this.date = date;
    }

    public void setMax_date(DateOption max_date) {
        this.max_date = max_date;
    }

    public void setMin_date(DateOption min_date) {
        this.min_date = min_date;
    }

    public Integer getOption_id() {
        return option_id;
    }
}
