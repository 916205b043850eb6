/*
 * Builds the coupon transaction query: Params carries a page offset, a start and end time, store
 * codes and a transaction type from MyCouponTransactionType. The two datetime setters turn a
 * Calendar into a string with the Context-based formatter from FormatUtils. The constructor stores
 * the Params and the member access token in the base body.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.Calendar;
import java.util.List;

import app.format.FormatUtils;

public class MyCouponTransactionBody extends BaseParameterBody<MyCouponTransactionBody.Params> {

    public MyCouponTransactionBody(Params params, String memberAccessToken) {
        this.setRequestParameter(params);
        this.setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        /**
         * Boxed Integer, so the offset stays null until setOffset is called.
         */
        private Integer offset;
        private String query_end_datetime;
        private String query_start_datetime;
        private List<String> store_codes;
        private String transaction_type;

        public void setOffset(Integer offset) {
            this.offset = offset;
        }

        /**
         * Formats cal.getTime() at call time, so changing the Calendar afterwards does not alter
         * the stored string; the start setter works the same way.
         */
        public void setQuery_end_datetime(Context context, Calendar cal) {
            this.query_end_datetime = FormatUtils.createDateFormat(context).format(cal.getTime());
        }

        public void setQuery_start_datetime(Context context, Calendar cal) {
            this.query_start_datetime = FormatUtils.createDateFormat(context).format(cal.getTime());
        }

        public void setStore_codes(List<String> store_codes) {
            this.store_codes = store_codes;
        }

        public void setTransaction_type(@MyCouponTransactionType.MyCouponTransactionTypeDef String transaction_type) {
            this.transaction_type = transaction_type;
        }
    }

}
