/*
 * Request body for fetching a shop menu. The constructor hands the base body a Params holder with
 * the brand, store, service type and estimated time, and the body reports no member access token.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.text.DateFormat;
import java.util.Calendar;

import app.format.FormatUtils;

public class GetShopMenuBody extends BaseParameterBody<GetShopMenuBody.Params> {

    public GetShopMenuBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private int brand_id;
        private String estimated_datetime;
        private int store_id;
        private String type;

        public int getBrand_id() {
            return brand_id;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getType() {
            // A null type reads back as an empty string, while the stored field remains null.
            if (type == null) {
                return "";
            } else {
                return type;
            }
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        /**
         * Sets estimated_datetime from the calendar's time, using the date format that FormatUtils
         * builds for the context. Calling setEstimated_datetime afterwards replaces the value, and
         * the reverse also holds.
         */
        public void setEstimatedDatetimeCalendar(Context context, Calendar calendar) {
            DateFormat dateFormat = FormatUtils.createDateFormat(context);
            estimated_datetime = dateFormat.format(calendar.getTime());
        }

        public void setEstimated_datetime(String estimated_datetime) {
            this.estimated_datetime = estimated_datetime;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setType(@StoreServiceType.StoreServiceTypeDef String type) {
            this.type = type;
        }
    }
}
