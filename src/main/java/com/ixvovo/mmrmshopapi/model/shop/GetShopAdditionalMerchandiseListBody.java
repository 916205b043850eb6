/*
 * Request body for the additional merchandise list call. The constructor hands the base body a
 * Params holder with the menu, store, service type and estimated time, and the body reports no
 * member access token.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.text.DateFormat;
import java.util.Calendar;

import app.format.FormatUtils;

public class GetShopAdditionalMerchandiseListBody extends BaseParameterBody<GetShopAdditionalMerchandiseListBody.Params> {

    public GetShopAdditionalMerchandiseListBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        // Answers null on every call, so this request body carries no member token of its own.
        return null;
    }

    public static class Params {

        private String estimated_datetime;
        private int menu_id;
        private int store_id;
        private String type;

        public int getMenu_id() {
            return menu_id;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getType() {
            // A null type reads back as an empty string, so callers need no null check. The field
            // itself stays null.
            if (type == null) {
                return "";
            } else {
                return type;
            }
        }

        /**
         * Formats the calendar's instant with the date format that FormatUtils builds for the
         * context, and overwrites estimated_datetime. setEstimated_datetime writes the same field,
         * so whichever setter runs last wins.
         */
        public void setEstimatedDatetimeCalendar(Context context, Calendar calendar) {
            DateFormat dateFormat = FormatUtils.createDateFormat(context);
            estimated_datetime = dateFormat.format(calendar.getTime());
        }

        public void setEstimated_datetime(String estimated_datetime) {
            this.estimated_datetime = estimated_datetime;
        }

        public void setMenu_id(int menu_id) {
            this.menu_id = menu_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        /**
         * Callers are expected to pass a value marked by StoreServiceTypeDef.
         */
        public void setType(@StoreServiceType.StoreServiceTypeDef String type) {
            this.type = type;
        }
    }
}
