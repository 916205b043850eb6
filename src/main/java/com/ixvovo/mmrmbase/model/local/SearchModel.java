/*
 * Describes a search form: a title and two button captions resolved through ResourceHelper with a
 * Context, plus the list of SearchItemBean entries. getItems gives a new empty list when none is
 * set, and that list is not stored back.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchModel {


    private String title;
    private String ok_button_title;
    private String cancel_button_title;

    private List<SearchItemBean> items;

    /**
     * Each caption getter passes the raw stored string and the context to ResourceHelper; the
     * setters store the strings unresolved.
     */
    public String getTitle(Context context) {

        return ResourceHelper.getString(context, title);
    }

    public String getOkButtonTitle(Context context) {

        return ResourceHelper.getString(context, ok_button_title);
    }

    public String getCancelButtonTitle(Context context) {

        return ResourceHelper.getString(context, cancel_button_title);
    }

    public List<SearchItemBean> getItems() {

        return null == items ? new ArrayList<>() : items;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setOk_button_title(String ok_button_title) {

        this.ok_button_title = ok_button_title;
    }

    public void setCancel_button_title(String cancel_button_title) {

        this.cancel_button_title = cancel_button_title;
    }

    public void setItems(List<SearchItemBean> items) {

        this.items = items;
    }
}
