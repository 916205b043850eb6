/*
 * Holds a query start and end datetime and turns each one into display text through Utility,
 * passing yyyy-MM-dd as the format.
 */
package com.ixvovo.beyondplaza.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;

import java.text.SimpleDateFormat;

public class SearchKey {

    public String getQueryEndDate(Context context) {
        // A new SimpleDateFormat is created on every call.
        return Utility.getDisplayDateFromResponse(context, query_end_datetime, new SimpleDateFormat("yyyy-MM-dd"));
    }

    public String getQueryStartDate(Context context) {
        return Utility.getDisplayDateFromResponse(context, query_start_datetime, new SimpleDateFormat("yyyy-MM-dd"));
    }

    private String query_start_datetime;
    private String query_end_datetime;

}
