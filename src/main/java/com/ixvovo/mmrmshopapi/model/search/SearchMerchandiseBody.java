/*
 * Builds the request body for a merchandise search by store, menu, search text, sales type and
 * estimated pickup time. Params has only the default constructor, so each field is set through a
 * setter before the Params is passed in. Unset ints stay 0 and unset strings stay null. No header
 * token is sent.
 */
package com.ixvovo.mmrmshopapi.model.search;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.Calendar;

import app.format.FormatUtils;

public class SearchMerchandiseBody
        extends BaseParameterBody<SearchMerchandiseBody.Params> {

    public SearchMerchandiseBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        // 不須帶 Header Token
        return null;
    }

    public static class Params {

        // 銷售類型
        private String type;

        // 商店 ID
        private int store_id;

        // 菜單 ID
        private int menu_id;

        // 搜尋文字
        private String search_string;

        // 預計取貨時間
        private String estimated_datetime;

        public void setEstimatedDatetimeCalendar(Context context, Calendar calendar) {
            // Turns the calendar into a string with the context's date format from FormatUtils. A
            // later call to setEstimated_datetime replaces the result, and this call likewise
            // replaces a string set earlier.
            estimated_datetime = FormatUtils.createDateFormat(context).format(calendar.getTime());
        }

        public void setEstimated_datetime(String estimated_datetime) {
            this.estimated_datetime = estimated_datetime;
        }

        public void setMenu_id(int menu_id) {
            this.menu_id = menu_id;
        }

        public void setSearch_string(String search_string) {
            this.search_string = search_string;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
