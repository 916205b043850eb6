/*
 * Request body for point history of one point id, filtered by value type and by a start and end
 * datetime, with an offset for paging. The constructor stores the parameters and the member access
 * token through the inherited setters.
 */
package com.ixvovo.mmrmpointapi.model.backend;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.Calendar;

import app.format.FormatUtils;

public class PointHistoryBody extends BaseParameterBody<PointHistoryBody.Params> {

    public PointHistoryBody(Params params, String member_access_token) {
        super();

        setRequestParameter(params);
        setMemberAccessToken(member_access_token);
    }

    /**
     * Overrides the base getter to return null, whatever token was passed to the constructor.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private int point_id;
        private String value_type;
        private int offset;
        private String query_start_datetime;
        private String query_end_datetime;

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setPoint_id(int point_id) {
            this.point_id = point_id;
        }

        /**
         * Both datetime setters format the Calendar's time with the Context-based formatter from
         * FormatUtils, so the start and end values share one pattern. A null Calendar throws
         * NullPointerException.
         */
        public void setQuery_end_datetime(Context context, Calendar calendar) {
            this.query_end_datetime = FormatUtils.createDateFormat(context).format(calendar.getTime());
        }

        public void setQuery_start_datetime(Context context, Calendar calendar) {
            this.query_start_datetime = FormatUtils.createDateFormat(context).format(calendar.getTime());
        }

        /**
         * The annotation marks the value as one of the PointValueTypeEnum strings, positive or
         * negative.
         */
        public void setValue_type(@PointValueTypeEnum.PointValueTypeEnumDef String value_type) {
            this.value_type = value_type;
        }
    }
}
