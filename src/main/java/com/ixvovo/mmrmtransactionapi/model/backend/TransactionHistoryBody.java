/*
 * Builds the parameters for a paged transaction history query: an offset, and start and end
 * datetimes formatted from Calendar values with the date format for the given context. A member
 * access token is handed to the base class alongside.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.text.DateFormat;
import java.util.Calendar;

import app.format.FormatUtils;

public class TransactionHistoryBody extends BaseParameterBody<TransactionHistoryBody.Params> {
    @Override
    public String getMemberAccessToken() {
        // Returns null whatever token the constructor stored.
        return null;
    }

    public TransactionHistoryBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    public static class Params {
        private Integer offset;
        private String query_end_datetime;
        private String query_start_datetime;

        public void setOffset(Integer offset) {
            this.offset = offset;
        }

        public void setQuery_end_datetime(Context context, Calendar date) {
            DateFormat dateFormat = FormatUtils.createDateFormat(context);
            // The Calendar is formatted at call time, so changing it afterwards does not alter the
            // stored string.
            this.query_end_datetime = dateFormat.format(date.getTime());
        }

        public void setQuery_start_datetime(Context context, Calendar date) {
            DateFormat dateFormat = FormatUtils.createDateFormat(context);
            this.query_start_datetime = dateFormat.format(date.getTime());
        }
    }
}
