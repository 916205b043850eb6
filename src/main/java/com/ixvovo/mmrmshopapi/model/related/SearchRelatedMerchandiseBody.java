/*
 * Builds the request body for the related-merchandise search. The caller creates Params with the
 * merchandise IDs, optionally sets type, store and pickup time, then hands it to the constructor,
 * which stores it as the request parameter. No member token is sent, because getMemberAccessToken
 * returns null.
 */
package com.ixvovo.mmrmshopapi.model.related;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.Calendar;
import java.util.List;

import app.format.FormatUtils;

public class SearchRelatedMerchandiseBody
        extends BaseParameterBody<SearchRelatedMerchandiseBody.Params> {

    public SearchRelatedMerchandiseBody(Params params) {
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

        // 預計取貨時間
        private String estimated_datetime;

        // 商品 ID
        private List<Integer> merchandise_ids;

        /**
         * Only the merchandise IDs are set here; store_id stays 0 and type and estimated_datetime
         * stay null until their setters run.
         */
        public Params(List<Integer> merchandiseIds) {
            this.merchandise_ids = merchandiseIds;
        }

        public void setEstimatedDatetimeCalendar(Context context, Calendar calendar) {
            // Formats the calendar's time with the date format FormatUtils builds for the context.
            // This overwrites any string given to setEstimated_datetime, so whichever setter runs
            // last wins.
            estimated_datetime = FormatUtils.createDateFormat(context).format(calendar.getTime());
        }

        public void setEstimated_datetime(String estimated_datetime) {
            this.estimated_datetime = estimated_datetime;
        }

        public void setMerchandise_ids(List<Integer> merchandise_ids) {
            this.merchandise_ids = merchandise_ids;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
